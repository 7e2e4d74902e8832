/*
 * Carries the email address that a password reset is requested for.
 */
package com.app.KFAgency.models

data class ForgotPassRequest(
    var email: String
)
