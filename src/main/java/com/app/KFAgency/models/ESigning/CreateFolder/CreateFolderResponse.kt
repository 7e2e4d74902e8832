/*
 * Pairs a folder-creation result with the server status that accompanies it.
 */
package com.app.KFAgency.models.ESigning.CreateFolder

data class CreateFolderResponse(
    val result: Result,
    val serverResponse: ServerResponse
)
