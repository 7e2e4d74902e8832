/*
 * Holds IncomeRequest entries under brrowers, the same list type the income-weight request uses,
 * plus type_of_property.
 */
package com.app.KFAgency.models

data class CalculateMaxTenureRequest(
    val brrowers: ArrayList<IncomeRequest>,
    val type_of_property: String
)
