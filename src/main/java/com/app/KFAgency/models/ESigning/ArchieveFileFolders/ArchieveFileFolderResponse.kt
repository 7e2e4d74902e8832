/*
 * Top-level response pairing the folder-and-documents result with a server status block.
 */
package com.app.KFAgency.models.ESigning.ArchieveFileFolders

data class ArchieveFileFolderResponse(
    val result: Result,
    val serverResponse: ServerResponse
)
