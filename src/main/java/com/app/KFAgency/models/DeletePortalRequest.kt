/*
 * Request body naming the portal to delete by its integer id.
 */
package com.app.KFAgency.models

data class DeletePortalRequest(
val portal_id: Int
)
