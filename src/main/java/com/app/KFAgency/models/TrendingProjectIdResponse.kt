/*
 * Pairs a TrendingIDResult with a TrendingServerResponse, and both must be non-null.
 */
package com.app.KFAgency.models

data class TrendingProjectIdResponse(
    val result: TrendingIDResult,
    val serverResponse: TrendingServerResponse
)
