/*
 * Wraps a single ResetPassServerResponse (code, success flag and message) as a read-only value.
 */
package com.app.KFAgency.models

data class ResetPassResponse(
    val serverResponse: ResetPassServerResponse
)
