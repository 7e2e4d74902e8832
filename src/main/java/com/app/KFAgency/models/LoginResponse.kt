/*
 * Pairs a LoginResult with a LoginServerResponse; neither property may be null.
 */
package com.app.KFAgency.models

data class LoginResponse(
    val result: LoginResult,
    val serverResponse: LoginServerResponse
)
