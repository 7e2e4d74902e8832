/*
 * One file's name, timestamps, requested and completed signature counts, and untyped uploader
 * role.
 */
package com.app.KFAgency.models.ESigning.GetFolderFiles

data class FileX(
    val date_time: String,
    val file_name: String,
    val id: Int,
    val month_year: String,
    val sign_req_count: Int,
    val signed_count: Int,
    val uploader_role: Any
)
