/*
 * Status part of a reply, with a numeric code, a success flag and a message.
 */
package com.app.KFAgency.models

data class STMProGetPropertySubCategoriesServerResponse(
    val code: Int,
    val isSuccess: Boolean,
    val message: String
)
