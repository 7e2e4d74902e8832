/*
 * Pairs a folder-deletion result with the server status that accompanies it.
 */
package com.app.KFAgency.models.ESigning.DeleteFolder

data class DeleteFolderResponse(
    val result: Result,
    val serverResponse: ServerResponse
)
