/*
 * Wraps a list of per-listing charge entries with an integer status.
 */
package com.app.KFAgency.models

data class GetCreditCostsResponse(
    val result: List<GetCreditCostsResponseResult>,
    val status: Int
)
