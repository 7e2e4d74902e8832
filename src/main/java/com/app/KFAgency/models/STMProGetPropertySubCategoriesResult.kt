/*
 * Wraps the list of sub-categories that a response carries in its result field.
 */
package com.app.KFAgency.models

data class STMProGetPropertySubCategoriesResult(
    val sub_categories: List<STMProGetPropertySubCategoriesSubCategory>
)
