/*
 * Carries the status code, success flag and message of a payload call.
 */
package com.app.KFAgency.models

data class STMProGetPayloadResponseServerResponse(
    val code: Int,
    val isSuccess: Boolean,
    val message: String
)
