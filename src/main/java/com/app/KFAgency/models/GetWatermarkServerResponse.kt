/*
 * Holds a server reply's numeric code, success flag and message text.
 */
package com.app.KFAgency.models

data class GetWatermarkServerResponse(
    val code: Int,
    val isSuccess: Boolean,
    val message: String
)
