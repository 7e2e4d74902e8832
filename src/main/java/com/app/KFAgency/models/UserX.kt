/*
 * Holds the same user fields as UserDataUser, but its profile, roles and access-control entries
 * use the ICBPropertyDetails types.
 */
package com.app.KFAgency.models

data class UserX(
    val access_control: List<ICBPropertyDetailsAccessControl>,
    val email: String,
    val fpm_token: Any,
    val name: String,
    val profile: ICBPropertyDetailsProfile,
    val roles: List<ICBPropertyDetailsRole>,
    val user_imported_property_count: Int
)
