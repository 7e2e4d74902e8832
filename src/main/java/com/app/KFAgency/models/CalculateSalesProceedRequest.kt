/*
 * Groups fifteen sale inputs into read-only properties, where every amount and percentage,
 * including commission, deposit, GST, loan penalty and stamp duty, is carried as a String and only
 * the GST-inclusive flag is a Boolean.
 */
package com.app.KFAgency.models

data class CalculateSalesProceedRequest(
    val agency_commission_amount: String,
    val agency_commission_amount_percentage: String,
    val cpf_utilised_and_accrued_interest: String,
    val deposit_paid_by_buyer: String,
    val deposit_paid_by_buyer_percentage: String,
    val gst_amount: String,
    val gst_percentage: String,
    val inclusive_gst: Boolean,
    val legal_fee: String,
    val loan_prepayment_penalty: String,
    val loan_prepayment_penalty_percentage: String,
    val others: String,
    val outstanding_bank_loan: String,
    val sale_price: String,
    val seller_stamp_duty: String
)
