/*
 * Status block carrying a numeric code, a success flag and a message.
 */
package com.app.KFAgency.models

data class STMProGetPropertyFeaturesFurnishingOptionsServerResponse(
    val code: Int,
    val isSuccess: Boolean,
    val message: String
)
