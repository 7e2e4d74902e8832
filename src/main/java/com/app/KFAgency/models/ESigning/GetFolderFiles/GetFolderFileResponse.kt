/*
 * Top-level response that pairs the folder-and-file Result with a ServerResponse status.
 */
package com.app.KFAgency.models.ESigning.GetFolderFiles

data class GetFolderFileResponse(
    val result: Result,
    val serverResponse: ServerResponse
)
