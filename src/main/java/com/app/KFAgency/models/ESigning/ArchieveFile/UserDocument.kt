/*
 * Document record where child_folders, files and folder_name are untyped Any, so callers must cast
 * them.
 */
package com.app.KFAgency.models.ESigning.ArchieveFile

data class UserDocument(
    val child_folders: List<Any>,
    val files: List<Any>,
    val folder_name: Any,
    val id: Int,
    val short_name: String,
    val updated_at: String
)
