/*
 * Carries the status code, success flag and message of a listing call.
 */
package com.app.KFAgency.models

data class STMProGetPortalsListingServerResponse(
    val code: Int,
    val isSuccess: Boolean,
    val message: String
)
