/*
 * Holds one sale proceeds breakdown: fee, loan, deposit and tax amounts, some with percentages,
 * plus a nested ResultX and a log_id.
 */
package com.app.KFAgency.models

import java.io.Serializable

/**
 * Amounts are Strings and need parsing before arithmetic; Java serialization also requires the
 * result and log_id objects to be serializable.
 */
data class SaleProceedsResult(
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
        val resale_price: Double,
        val result: ResultX,
        val sale_price: String,
        val seller_stamp_duty: String,
        val log_id: Number
) : Serializable
