/*
 * Holds an account's email, name, profile, roles, access control entries and imported property
 * count; first_name, last_name and fpm_token are untyped Any.
 */
package com.app.KFAgency.models

data class RestoreListingResponseUserX(
    val access_control: List<RestoreListingResponseAccessControl>,
    val email: String,
    val first_name: Any,
    val fpm_token: Any,
    val last_name: Any,
    val name: String,
    val profile: RestoreListingResponseProfile,
    val roles: List<RestoreListingResponseRole>,
    val user_imported_property_count: Int
)
