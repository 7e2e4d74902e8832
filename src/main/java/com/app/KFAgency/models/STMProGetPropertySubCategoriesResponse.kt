/*
 * Top-level reply that pairs the sub-category result with a status block reporting success or
 * failure.
 */
package com.app.KFAgency.models

data class STMProGetPropertySubCategoriesResponse(
    val result: STMProGetPropertySubCategoriesResult,
    val serverResponse: STMProGetPropertySubCategoriesServerResponse
)
