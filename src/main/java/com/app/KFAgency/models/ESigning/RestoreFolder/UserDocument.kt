/*
 * Restored folder: its id, names, update time, file entries and untyped child folders.
 */
package com.app.KFAgency.models.ESigning.RestoreFolder

data class UserDocument(
    val child_folders: List<Any>,
    val files: List<File>,
    val folder_name: String,
    val id: Int,
    val short_name: String,
    val updated_at: String
)
