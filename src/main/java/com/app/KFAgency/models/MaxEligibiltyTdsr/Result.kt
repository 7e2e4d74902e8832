/*
 * Pairs a log id with a pdf_file string; it is separate from UploadFile's Result.
 */
package com.app.KFAgency.models.MaxEligibiltyTdsr

data class Result(
    val log_id: Int,
    val pdf_file: String
)
