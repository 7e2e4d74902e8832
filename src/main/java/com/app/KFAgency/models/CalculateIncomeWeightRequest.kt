/*
 * Wraps a list of IncomeRequest entries under brrowers as a single request value.
 */
package com.app.KFAgency.models

data class CalculateIncomeWeightRequest(
    val brrowers: ArrayList<IncomeRequest>
)
