/*
 * Holds a login result: access and refresh tokens with their expiry times kept as plain strings,
 * plus client, scope and user.
 */
package com.app.KFAgency.models

data class PropertyGuruLoginResponse(
    val accessToken: String,
    val accessTokenExpiresAt: String,
    val client: Client,
    val refreshToken: String,
    val refreshTokenExpiresAt: String,
    val scope: String,
    val user: PropertyGuruLoginUser
)
