/*
 * A named folder with its files, plus a mutable isExpanded flag defaulting to false.
 */
package com.app.KFAgency.models.ESigning.ArchieveFileFolders

/**
 * isExpanded sits in the constructor, so toggling it changes equals and hashCode.
 */
data class UserDocumentFolder(
    val files: List<File>,
    val folder_name: String,
    val id: Int,
    val short_name: String,
    var isExpanded:Boolean = false
)
