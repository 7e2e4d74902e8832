/*
 * Status holder: numeric code, success flag and message, all non-null.
 */
package com.app.KFAgency.models

data class RestoreListingResponseServerResponse(
    val code: Int,
    val isSuccess: Boolean,
    val message: String
)
