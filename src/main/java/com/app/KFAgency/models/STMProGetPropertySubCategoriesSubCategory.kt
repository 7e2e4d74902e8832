/*
 * One sub-category entry; its list of code entries may be null, and hdb_type_code is typed as Any.
 */
package com.app.KFAgency.models

data class STMProGetPropertySubCategoriesSubCategory(
    val code: List<STMProGetPropertySubCategoriesCode>?,
    val description: String,
    val hdb_type_code: Any,
    val id: Int,
    val title: String
)
