/*
 * Immutable record of a user's login data for one portal.
 */
package com.app.KFAgency.models

data class LoggedinPortal(
        val id: Int,
        val login_data: String,
        val portal_id: Int,
        val user_id: Int
)
