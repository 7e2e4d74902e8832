/*
 * Carries the non-null list of categories held in the response's result field.
 */
package com.app.KFAgency.models

data class STMProGetPropertyCategoriesResult(
    val categories: List<STMProGetPropertyCategoriesCategory>
)
