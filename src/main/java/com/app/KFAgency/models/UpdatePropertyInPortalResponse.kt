/*
 * Pairs a result body with a separate server status record.
 */
package com.app.KFAgency.models

data class UpdatePropertyInPortalResponse(
    val result: UpdatePropertyInPortalResponseResult,
    val serverResponse: UpdatePropertyInPortalResponseServerResponse
)
