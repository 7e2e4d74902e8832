/*
 * A folder that holds files and ChildFolder entries; unlike ChildFolder, its folder_name is typed
 * Any.
 */
package com.app.KFAgency.models.ESigning.GetFolderFiles

data class UserDocument(
    val child_folders: List<ChildFolder>,
    val files: List<FileX>,
    val folder_name: Any,
    val id: Int,
    val short_name: String,
    val updated_at: String
)
