/*
 * Describes one category whose nullable code list holds codes tied to portal ids.
 */
package com.app.KFAgency.models

data class STMProGetPropertyCategoriesCategory(
    val code: List<STMProGetPropertyCategoriesCode>?,
    val description: String,
    val hdb_type_code: Any?,
    val id: Int,
    val image: String,
    val title: String
)
