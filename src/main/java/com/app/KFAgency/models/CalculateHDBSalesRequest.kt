/*
 * Carries HDB sale calculation inputs; every field, amounts and percentages included, is a String,
 * so numeric parsing happens wherever the values are read.
 */
package com.app.KFAgency.models

data class CalculateHDBSalesRequest(
    val agency_commission: String,
    val agency_commission_percentage: String,
    val commission_gst: String,
    val cpf_utilisied: String,
    val deposit_paid: String,
    val estimated_cash_proceeds: String,
    val hdb_loan: String,
    val loan_type: String,
    val other_fees: String,
    val resale_levy: String,
    val resale_price: String,
    val upgrading_cost: String,
    val upgrading_levy: String
)
