/*
 * Collects integer and string fields plus this package's Result, not the UploadFile Result.
 */
package com.app.KFAgency.models.MaxEligibiltyTdsr

data class GenerateTdsrPdfResponse(
    val iwaa: Int,
    val mas_per_bank_loan_tenure_cap: String,
    val max_loan_tenure: Int,
    val maxloanEligibility: Int,
    val result: Result,
    val tdsr_limit: String
)
