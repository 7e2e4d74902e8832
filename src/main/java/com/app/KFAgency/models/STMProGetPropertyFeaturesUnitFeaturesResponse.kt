/*
 * Pairs the unit-features result with its server status block; both fields are non-null.
 */
package com.app.KFAgency.models

data class STMProGetPropertyFeaturesUnitFeaturesResponse(
    val result: STMProGetPropertyFeaturesUnitFeaturesResult,
    val serverResponse: STMProGetPropertyFeaturesUnitFeaturesServerResponse
)
