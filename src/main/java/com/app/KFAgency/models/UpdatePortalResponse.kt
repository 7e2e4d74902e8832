/*
 * Wraps only the server status returned for a portal update request.
 */
package com.app.KFAgency.models

data class UpdatePortalResponse(
    val serverResponse: UpdatePortalServerResponse
)
