/*
 * Holds the repayment figures: disbursement and monthly_payment are whole numbers, while rate,
 * percentage, price and tenure are kept as text.
 */
package com.app.KFAgency.models.MonthlyRepayments

data class Result(
    val disbursement: Int,
    val interest_rate: String,
    val loan_percentage: String,
    val monthly_payment: Int,
    val sale_price: String,
    val tenure: String,
    val log_id: Int=0,
)
