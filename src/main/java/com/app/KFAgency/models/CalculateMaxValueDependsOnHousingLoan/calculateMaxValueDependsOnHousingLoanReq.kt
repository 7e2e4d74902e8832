/*
 * Request body that carries a whole-number loan count and a fractional tenure.
 */
package com.app.KFAgency.models.CalculateMaxValueDependsOnHousingLoan

data class calculateMaxValueDependsOnHousingLoanReq(
    val loan_count: Int,
    val tenure: Double
)
