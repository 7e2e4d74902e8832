/*
 * Reports server status as a numeric code, a success flag and a message.
 */
package com.app.KFAgency.models

data class GetMessageServerResponse(
    val code: Int,
    val isSuccess: Boolean,
    val message: String
)
