/*
 * Pairs a ProgressiveResult with its ProgressiveServerResponse in one immutable value.
 */
package com.app.KFAgency.models

data class CalculateProgressiveResponse(
    val result: ProgressiveResult,
    val serverResponse: ProgressiveServerResponse
)
