/*
 * Holds a single field, the app user id, as an Int.
 */
package com.app.KFAgency.models

data class CarousellLoginResponse(
    val app_user_id: Int,
    )
