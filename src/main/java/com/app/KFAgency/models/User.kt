/*
 * Holds a name, email, two tokens (fpm_token untyped) and a Role list.
 */
package com.app.KFAgency.models

data class User(
    val device_token: String,
    val email: String,
    val fpm_token: Any,
    val name: String,
    val roles: List<Role>
)
