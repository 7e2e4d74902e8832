/*
 * Pairs the facilities result with the server status; both are non-null.
 */
package com.app.KFAgency.models

data class STMProGetPropertyFeaturesFacilitiesResponse(
    val result: STMProGetPropertyFeaturesFacilitiesResult,
    val serverResponse: STMProGetPropertyFeaturesFacilitiesServerResponse
)
