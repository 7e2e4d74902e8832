/*
 * Result record whose log_id is typed as Number, so it accepts integer or floating values.
 */
package com.app.KFAgency.models

data class MaxTenureResult(
    val iwaa: Int,
    val mas_per_bank_loan_tenure_cap: String,
    val max_loan_tenure: Int,
    val log_id: Number
)
