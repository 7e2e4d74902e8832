/*
 * Pairs a MaxLoanEligibilityResult with a MaxTenureServerResponse, the same status type the tenure
 * response uses.
 */
package com.app.KFAgency.models

data class CalculateMaxLoanEligilibiltyResponse(
    val result: MaxLoanEligibilityResult,
    val serverResponse: MaxTenureServerResponse
)
