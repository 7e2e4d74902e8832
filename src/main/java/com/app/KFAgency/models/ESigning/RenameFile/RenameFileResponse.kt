/*
 * Rename reply pairing a result payload with the server's status block.
 */
package com.app.KFAgency.models.ESigning.RenameFile

data class RenameFileResponse(
    val result: Result,
    val serverResponse: ServerResponse
)
