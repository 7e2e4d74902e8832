/*
 * Holds a status code, success flag and message, reused by SendmailResponse and
 * ServiceProviderResponse.
 */
package com.app.KFAgency.models

data class ServerResponse(
    val code: Int,
    val isSuccess: Boolean,
    val message: String
)
