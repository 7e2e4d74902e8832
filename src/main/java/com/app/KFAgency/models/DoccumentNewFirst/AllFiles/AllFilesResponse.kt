/*
 * Pairs the user document list with its own server status block.
 */
package com.app.KFAgency.models.DoccumentNewFirst.AllFiles

data class AllFilesResponse(
    val result: Result,
    val serverResponse: ServerResponse
)
