/*
 * Carries a server reply's status code, success flag and message text.
 */
package com.app.KFAgency.models

data class ProgressiveServerResponse(
    val code: Int,
    val isSuccess: Boolean,
    val message: String
)
