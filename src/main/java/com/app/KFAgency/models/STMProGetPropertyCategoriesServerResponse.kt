/*
 * Holds the numeric code, success flag and message that come with a categories result.
 */
package com.app.KFAgency.models

data class STMProGetPropertyCategoriesServerResponse(
    val code: Int,
    val isSuccess: Boolean,
    val message: String
)
