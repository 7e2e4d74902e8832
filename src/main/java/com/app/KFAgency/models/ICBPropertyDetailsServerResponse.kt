/*
 * Carries a numeric status code, a success flag and message text.
 */
package com.app.KFAgency.models

data class ICBPropertyDetailsServerResponse(
    val code: Int,
    val isSuccess: Boolean,
    val message: String
)
