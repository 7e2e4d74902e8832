/*
 * Wraps one SendReportServerResponse holding a status code, success flag and message.
 */
package com.app.KFAgency.models

data class SendReportResponse(
    val serverResponse: SendReportServerResponse
)
