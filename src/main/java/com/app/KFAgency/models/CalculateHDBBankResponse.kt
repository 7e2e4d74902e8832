/*
 * Pairs a CalculateHDBBankResult with a CalculateHDBBankServerResponse in one immutable value.
 */
package com.app.KFAgency.models

data class CalculateHDBBankResponse(
    val result: CalculateHDBBankResult,
    val serverResponse: CalculateHDBBankServerResponse
)
