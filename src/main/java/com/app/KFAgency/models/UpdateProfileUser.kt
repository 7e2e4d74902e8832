/*
 * Groups a user's email, name, profile and roles; fpm_token is typed Any, so it needs a check or
 * cast before use.
 */
package com.app.KFAgency.models

data class UpdateProfileUser(
    val email: String,
    val fpm_token: Any,
    val name: String,
    val profile: UpdateProfile,
    val roles: List<UpdateProfileRole>
)
