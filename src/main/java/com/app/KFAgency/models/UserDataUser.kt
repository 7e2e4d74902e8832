/*
 * Describes a user by email, name, profile, roles, access-control entries and imported-property
 * count.
 */
package com.app.KFAgency.models

data class UserDataUser(
    val email: String,
    val fpm_token: Any,
    val name: String,
    val profile: Profile,
    val roles: List<UserDataRole>,
    val access_control: List<AccessControl>,
    val user_imported_property_count: Int
)
