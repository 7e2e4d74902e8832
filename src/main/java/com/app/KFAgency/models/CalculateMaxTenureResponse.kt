/*
 * Pairs a MaxTenureResult with its MaxTenureServerResponse in one immutable value.
 */
package com.app.KFAgency.models

data class CalculateMaxTenureResponse(
    val result: MaxTenureResult,
    val serverResponse: MaxTenureServerResponse
)
