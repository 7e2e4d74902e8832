/*
 * Models a server reply as a numeric code, a success flag and message text.
 */
package com.app.KFAgency.models.SaveProgressivePayments

data class ServerResponse(
    val code: Int,
    val isSuccess: Boolean,
    val message: String
)
