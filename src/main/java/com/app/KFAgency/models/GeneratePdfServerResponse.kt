/*
 * Same shape as GSTServerResponse: numeric code, success flag and message.
 */
package com.app.KFAgency.models

data class GeneratePdfServerResponse(
    val code: Int,
    val isSuccess: Boolean,
    val message: String
)
