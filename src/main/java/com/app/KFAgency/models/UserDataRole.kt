/*
 * Holds one role's id, name and description; UserDataUser keeps a list of these.
 */
package com.app.KFAgency.models

data class UserDataRole(
    val role_description: String,
    val role_id: Int,
    val role_name: String
)
