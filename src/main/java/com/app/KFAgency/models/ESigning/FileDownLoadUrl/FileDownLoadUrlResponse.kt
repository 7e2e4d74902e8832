/*
 * Pairs a download-link result with the server status that accompanies it.
 */
package com.app.KFAgency.models.ESigning.FileDownLoadUrl

data class FileDownLoadUrlResponse(
    val result: Result,
    val serverResponse: ServerResponse
)
