/*
 * One file inside a folder, with its name, timestamps and requested-versus-completed signature
 * counts; uploader_role is typed Any.
 */
package com.app.KFAgency.models.ESigning.ArchieveFileFolders

data class File(
    val date_time: String,
    val file_name: String,
    val id: Int,
    val month_year: String,
    val sign_req_count: Int,
    val signed_count: Int,
    val uploader_role: Any
)
