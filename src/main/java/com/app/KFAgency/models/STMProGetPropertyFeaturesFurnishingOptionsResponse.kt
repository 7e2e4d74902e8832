/*
 * Pairs the furnishing-options result with the server status; both are non-null.
 */
package com.app.KFAgency.models

data class STMProGetPropertyFeaturesFurnishingOptionsResponse(
    val result: STMProGetPropertyFeaturesFurnishingOptionsResult,
    val serverResponse: STMProGetPropertyFeaturesFurnishingOptionsServerResponse
)
