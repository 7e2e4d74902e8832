/*
 * Restore-folder reply pairing the result payload with the server's status block.
 */
package com.app.KFAgency.models.ESigning.RestoreFolder

data class RestoreFolderResponse(
    val result: Result,
    val serverResponse: ServerResponse
)
