/*
 * Holds the figures of one HDB bank calculation as an immutable value. Every amount and percentage
 * is a String, so callers must parse it before any arithmetic, and log_id is the only numeric
 * field.
 */
package com.app.KFAgency.models

/**
 * Equality, hashCode and copy compare all seventeen properties by value.
 */
data class CalculateHDBBankResult(
    val agency_commission: String,
    val agency_commission_percentage: String,
    val bank_loan: String,
    val commission_gst: String,
    val cpf_utilisied: String,
    val deposit_paid: String,
    val estimated_cash_proceeds: String,
    val legal_fee: String,
    val loan_repayment: String,
    val loan_repayment_percentage: String,
    val loan_type: String,
    val log_id: Int,
    val other_fees: String,
    val resale_levy: String,
    val resale_price: String,
    val upgrading_cost: String,
    val upgrading_levy: String
)
