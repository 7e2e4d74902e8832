/*
 * Pairs the location search result with the server's code, success flag and message.
 */
package com.app.KFAgency.models

data class GetPropertyLocationResponse(
    val result: GetPropertyLocationResult,
    val serverResponse: GetPropertyLocationServerResponse
)
