/*
 * Pairs a TrendingResult with a ServerResponse, whereas TrendingProjectIdResponse uses
 * TrendingServerResponse instead.
 */
package com.app.KFAgency.models

data class TrendingResponse(
    val result: TrendingResult,
    val serverResponse: ServerResponse
)
