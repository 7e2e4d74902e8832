/*
 * Carries a numeric code, a success flag and a message, all non-null.
 */
package com.app.KFAgency.models

data class STMProWatermarkResponseServerResponse(
    val code: Int,
    val isSuccess: Boolean,
    val message: String
)
