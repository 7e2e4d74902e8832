/*
 * Describes a nested folder and its files; isExpanded is its only mutable field and defaults to
 * false.
 */
package com.app.KFAgency.models.ESigning.GetFolderFiles

data class ChildFolder(
    val child_folders: List<Any>,
    val files: List<FileX>,
    val folder_name: String,
    val id: Int,
    val short_name: String,
    val updated_at: String,
    var isExpanded: Boolean = false
)
