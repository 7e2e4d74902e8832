/*
 * Server status block carrying a numeric code, a success flag and a message.
 */
package com.app.KFAgency.models

data class SaveTenancyServerResponse(
    val code: Int,
    val isSuccess: Boolean,
    val message: String
)
