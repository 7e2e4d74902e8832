/*
 * Carries a login_data value and a portal id for a portal update request.
 */
package com.app.KFAgency.models

data class UpdatePortalRequest(
    val login_data: Int,
    val portal_id: Int
)
