/*
 * Bundles a message result with the server's status for that request.
 */
package com.app.KFAgency.models

data class GetMessageResponse(
    val result: GetMessageResult,
    val serverResponse: GetMessageServerResponse
)
