/*
 * Immutable role record: numeric role_id plus name and description strings.
 */
package com.app.KFAgency.models

data class RestoreListingResponseRole(
    val role_description: String,
    val role_id: Int,
    val role_name: String
)
