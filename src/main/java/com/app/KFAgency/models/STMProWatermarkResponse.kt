/*
 * Pairs a result payload with a server status, both required non-null.
 */
package com.app.KFAgency.models

data class STMProWatermarkResponse(
    val result: STMProWatermarkResponseResult,
    val serverResponse: STMProWatermarkResponseServerResponse
)
