/*
 * Server status of the location search: a numeric code, an isSuccess flag and a message.
 */
package com.app.KFAgency.models

data class GetPropertyLocationServerResponse(
    val code: Int,
    val isSuccess: Boolean,
    val message: String
)
