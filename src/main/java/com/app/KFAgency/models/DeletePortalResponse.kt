/*
 * Wrapper whose only content is the nested server response for a portal deletion.
 */
package com.app.KFAgency.models

data class DeletePortalResponse(
val serverResponse: DeletePortalServerResponse
)
