/*
 * Describes one role by its numeric id, name and description; UpdateProfileUser holds these in a
 * list.
 */
package com.app.KFAgency.models

data class UpdateProfileRole(
    val role_description: String,
    val role_id: Int,
    val role_name: String
)
