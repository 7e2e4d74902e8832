/*
 * Describes one payment stage by id, name and duration in months, with its amounts and percentages
 * as doubles except loan_disbursed_percentage, which is text.
 */
package com.app.KFAgency.models.SaveProgressivePayments

data class ProgressivePaymentStage(
    val cash_per_cpf: Double,
    val cash_per_percentage: Double,
    val disbursement_amount: Double,
    val disbursement_percentage: Double,
    val id: Int,
    val loan_disbursed_percentage: String,
    val monthly_payment: Double,
    val name: String,
    val time_period_months: Double
)
