/*
 * File entry of a restored folder, with signing request and signed counts.
 */
package com.app.KFAgency.models.ESigning.RestoreFolder

data class File(
    val date_time: String,
    val file_name: String,
    val id: Int,
    val month_year: String,
    val sign_req_count: Int,
    val signed_count: Int,
    val uploader_role: Any
)
