/*
 * Server status for a calculation reply: numeric code, success flag and message.
 */
package com.app.KFAgency.models

data class CalculateBSDServerResponse(
    val code: Int,
    val isSuccess: Boolean,
    val message: String
)
