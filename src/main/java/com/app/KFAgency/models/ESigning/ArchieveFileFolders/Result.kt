/*
 * Wrapper whose single field carries the folders and documents of the response.
 */
package com.app.KFAgency.models.ESigning.ArchieveFileFolders

data class Result(
    val folder_files: FolderFiles
)
