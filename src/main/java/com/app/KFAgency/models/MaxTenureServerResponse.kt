/*
 * Response envelope carrying a status code, a success flag and a message.
 */
package com.app.KFAgency.models

data class MaxTenureServerResponse(
    val code: Int,
    val isSuccess: Boolean,
    val message: String,
)
