/*
 * Holds one progressive-payments save request as an immutable data class, pairing the buyer
 * entries and payment stages with the sale and financing figures.
 */
package com.app.KFAgency.models.SaveProgressivePayments

import com.app.KFAgency.models.BSDBuyer

/**
 * Every numeric figure, including the percentages, interest rate and tenure, is typed as String,
 * so callers must format and parse the values themselves.
 */
data class SaveProgressivePaymentsReq(
    val absd: String,
    val bsd: String,
    val buyer_profile: String,
    val buyers: List<BSDBuyer>,
    val cash_and_cpf: String,
    val cash_and_cpf_percentage: String,
    val interest_rate: String,
    val loan: String,
    val loan_percentage: String,
    val ltv: String,
    val ltv_percentage: String,
    val minimum_cash: String,
    val minimum_cash_percentage: String,
    val option_to_purchase: String,
    val option_to_purchase_percentage: String,
    val progressive_payment_stages: List<ProgressivePaymentStage>,
    val sale_and_purchase: String,
    val sale_and_purchase_percentage: String,
    val sale_price: String,
    val tenure: String,
    val total_initial: String
)
