/*
 * Carries a status code, success flag and message for a sale proceeds request.
 */
package com.app.KFAgency.models

data class SaleProceedsServerResponse(
    val code: Int,
    val isSuccess: Boolean,
    val message: String
)
