/*
 * Same fields as File, but listed in FolderFiles.user_documents rather than inside a folder.
 */
package com.app.KFAgency.models.ESigning.ArchieveFileFolders

data class UserDocument(
    val date_time: String,
    val file_name: String,
    val id: Int,
    val month_year: String,
    val sign_req_count: Int,
    val signed_count: Int,
    val uploader_role: Any
)
