/*
 * Request inputs: applicant age and loan count as Int, sale price and tenure as Double.
 */
package com.app.KFAgency.models.CalculateHousingLoans

data class calculateHousingLoansReq(
    val applicant_age: Int,
    val loan_count: Int,
    val sale_price: Double,
    val tenure: Double
)
