/*
 * Holds one role's numeric id, name and description as plain values.
 */
package com.app.KFAgency.models

data class ICBPropertyDetailsRole(
    val role_description: String,
    val role_id: Int,
    val role_name: String
)
