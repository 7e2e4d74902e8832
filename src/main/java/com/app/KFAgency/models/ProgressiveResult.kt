/*
 * Immutable result of a progressive payment calculation: price, loan, interest and tenure figures,
 * a list of payment stages, and a numeric log_id.
 */
package com.app.KFAgency.models

data class ProgressiveResult(
    val balance_payment_amount: Double,
    val cash_per_cpf: Double,
    val interest_rate: Double,
    val loan_percentage: Double,
    val option_to_purchase: String,
    val progressive_payment_stages: ArrayList<ProgressivePaymentStage>,
    val sale_and_purchase: String,
    val sale_price: Double,
    val tenure: Int,
    val log_id:Number

)
