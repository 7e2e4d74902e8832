/*
 * Describes a role by numeric id, name and description, all immutable.
 */
package com.app.KFAgency.models

data class Role(
    val role_description: String,
    val role_id: Int,
    val role_name: String
)
