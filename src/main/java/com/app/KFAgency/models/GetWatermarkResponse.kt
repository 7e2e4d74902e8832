/*
 * Wraps a GetWatermarkResult with its own status block, and both are non-null.
 */
package com.app.KFAgency.models

data class GetWatermarkResponse(
    val result: GetWatermarkResult,
    val serverResponse: GetWatermarkServerResponse
)
