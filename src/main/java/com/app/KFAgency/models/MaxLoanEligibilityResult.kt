/*
 * Immutable record of loan eligibility figures, tenure caps, TDSR limit, PDF file and log id.
 */
package com.app.KFAgency.models

data class MaxLoanEligibilityResult(
    val iwaa: Int,
    val mas_per_bank_loan_tenure_cap: String,
    val max_loan_tenure: Int,
    val maxloanEligibility: Int,
    val tdsr_limit: String,
    val pdf_file: String,
    val log_id: Int,

    )
