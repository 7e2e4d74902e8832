/*
 * Plain status values: a numeric code, a success flag and a message string.
 */
package com.app.KFAgency.models

data class ForgotPassServerResponse(
    val code: Int,
    val isSuccess: Boolean,
    val message: String
)
