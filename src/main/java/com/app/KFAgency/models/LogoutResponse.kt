/*
 * Wraps exactly one LogoutServerResponse, which carries the status code, flag and message.
 */
package com.app.KFAgency.models

data class LogoutResponse(
    val serverResponse: LogoutServerResponse
)
