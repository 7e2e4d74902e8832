/*
 * Mirrors the request's fields, all still Strings, plus a log_id typed as Number, so its concrete
 * numeric type depends on whatever constructs it.
 */
package com.app.KFAgency.models

data class CalculateHDBSalesResult(
    val agency_commission: String,
    val agency_commission_percentage: String,
    val commission_gst: String,
    val cpf_utilisied: String,
    val deposit_paid: String,
    val estimated_cash_proceeds: String,
    val hdb_loan: String,
    val loan_type: String,
    val log_id: Number,
    val other_fees: String,
    val resale_levy: String,
    val resale_price: String,
    val upgrading_cost: String,
    val upgrading_levy: String
)
