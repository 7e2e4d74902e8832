/*
 * Status for a unit-features response: numeric code, success flag and message.
 */
package com.app.KFAgency.models

data class STMProGetPropertyFeaturesUnitFeaturesServerResponse(
    val code: Int,
    val isSuccess: Boolean,
    val message: String
)
