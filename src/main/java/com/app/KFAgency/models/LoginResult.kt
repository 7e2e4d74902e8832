/*
 * Holds a token string and its User; both required and read-only.
 */
package com.app.KFAgency.models

data class LoginResult(
    val _token: String,
    val user: User
)
