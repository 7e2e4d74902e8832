/*
 * Carries a numeric code, a success flag and a message beside UserDataResponse's result.
 */
package com.app.KFAgency.models

data class UserDataServerResponse(
    val code: Int,
    val isSuccess: Boolean,
    val message: String
)
