/*
 * Pairs a SaleProceedsResult with its SaleProceedsServerResponse in one immutable value.
 */
package com.app.KFAgency.models

data class CalculateSaleProceedsResponse(
    val result: SaleProceedsResult,
    val serverResponse: SaleProceedsServerResponse
)
