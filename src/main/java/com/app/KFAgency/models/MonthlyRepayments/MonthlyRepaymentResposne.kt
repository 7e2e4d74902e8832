/*
 * Pairs a monthly-repayment Result with its ServerResponse status in one immutable value.
 */
package com.app.KFAgency.models.MonthlyRepayments

data class  MonthlyRepaymentResposne(
    val result: Result,
    val serverResponse: ServerResponse
)
