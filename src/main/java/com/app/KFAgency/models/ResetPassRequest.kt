/*
 * Carries old and new password strings; both are var, so callers can reassign them after
 * construction.
 */
package com.app.KFAgency.models

data class ResetPassRequest(
    var old_password: String,
    var new_password: String
)
