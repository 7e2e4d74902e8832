/*
 * Holds the loan limit percentage as text rather than as a number.
 */
package com.app.KFAgency.models.CalculateMaxValueDependsOnHousingLoan

data class Result(
    val ltv_limit_percentage: String
)
