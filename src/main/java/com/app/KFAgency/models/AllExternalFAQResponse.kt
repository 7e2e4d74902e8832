/*
 * Response wrapper that pairs the external FAQ result with a ServerResponse.
 */
package com.app.KFAgency.models

data class AllExternalFAQResponse(
    val result: AllExternalFAQResult,
    val serverResponse: ServerResponse
)
