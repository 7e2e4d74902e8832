/*
 * Status payload carrying a numeric code, a success flag and message text.
 */
package com.app.KFAgency.models

data class DeletePortalServerResponse(
    val code: Int,
    val isSuccess: Boolean,
    val message: String
)
