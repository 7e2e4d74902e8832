/*
 * One document entry with an id, a file name, date fields, required and completed signature
 * counts, and an untyped uploader role.
 */
package com.app.KFAgency.models.DoccumentNewFirst.AllFiles

data class UserDocument(
    val date_time: String,
    val file_name: String,
    val id: Int,
    val month_year: String,
    val sign_req_count: Int,
    val signed_count: Int,
    val uploader_role: Any
)
