/*
 * Holds a numeric code, a success flag and a message text.
 */
package com.app.KFAgency.models

data class UpdatePropertyInPortalResponseServerResponse(
    val code: Int,
    val isSuccess: Boolean,
    val message: String
)
