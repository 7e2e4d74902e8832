/*
 * Pairs an IncomeWeightedResult with its IncomeWeightedServerResponse in one immutable value.
 */
package com.app.KFAgency.models

data class CalculateIncomeWeightedResponse(
    val result: IncomeWeightedResult,
    val serverResponse: IncomeWeightedServerResponse
)
