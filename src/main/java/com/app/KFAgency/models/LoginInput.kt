package com.app.KFAgency.models

/**
 * Body of api/verify-login: the signed-in user's email with the password typed to confirm it.
 */
data class LoginInput(
    var email: String,
    var password: String
)
