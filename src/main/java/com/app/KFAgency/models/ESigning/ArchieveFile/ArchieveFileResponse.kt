/*
 * ServerResponse here resolves to the ArchieveFile package's own class, since nothing is imported.
 */
package com.app.KFAgency.models.ESigning.ArchieveFile

data class ArchieveFileResponse(
    val result: Result,
    val serverResponse: ServerResponse
)
