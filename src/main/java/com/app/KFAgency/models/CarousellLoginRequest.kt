/*
 * Carries a username and password as plain strings for a login request.
 */
package com.app.KFAgency.models

data class CarousellLoginRequest(
    val password: String,
    val username: String
)
