/*
 * Holds an integer code, a success flag and a message text; all are non-null and read-only.
 */
package com.app.KFAgency.models

data class ResetPassServerResponse(
    val code: Int,
    val isSuccess: Boolean,
    val message: String
)
