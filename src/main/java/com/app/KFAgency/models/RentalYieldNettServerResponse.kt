/*
 * Carries the server's status code, success flag and message for a reply.
 */
package com.app.KFAgency.models

data class RentalYieldNettServerResponse(
    val code: Int,
    val isSuccess: Boolean,
    val message: String
)
