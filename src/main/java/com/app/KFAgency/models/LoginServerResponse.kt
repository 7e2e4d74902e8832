/*
 * Holds a numeric status code, a success flag and a message as one immutable value.
 */
package com.app.KFAgency.models

data class LoginServerResponse(
    val code: Int,
    val isSuccess: Boolean,
    val message: String
)
