/*
 * Holds the same three fields as ServerResponse, but as a distinct, non-interchangeable type.
 */
package com.app.KFAgency.models

data class ServerResponseXV(
    val code: Int,
    val isSuccess: Boolean,
    val message: String
)
