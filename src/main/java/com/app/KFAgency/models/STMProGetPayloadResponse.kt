/*
 * Pairs the payload result with the server's status for one call.
 */
package com.app.KFAgency.models

data class STMProGetPayloadResponse(
    val result: STMProGetPayloadResponseResult,
    val serverResponse: STMProGetPayloadResponseServerResponse
)
