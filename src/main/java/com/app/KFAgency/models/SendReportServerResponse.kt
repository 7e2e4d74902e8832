/*
 * Holds a non-null status code, success flag and message for report results.
 */
package com.app.KFAgency.models

data class SendReportServerResponse(
    val code: Int,
    val isSuccess: Boolean,
    val message: String
)
