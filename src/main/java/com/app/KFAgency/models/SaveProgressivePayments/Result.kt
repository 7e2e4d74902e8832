/*
 * Carries only the log_id from a save and shares its simple name with the MonthlyRepayments
 * Result.
 */
package com.app.KFAgency.models.SaveProgressivePayments

data class Result(
    val log_id: Int
)
