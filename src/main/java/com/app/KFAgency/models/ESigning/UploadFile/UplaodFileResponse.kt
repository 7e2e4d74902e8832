/*
 * Pairs a Result, whose id is non-null, with a ServerResponse status.
 */
package com.app.KFAgency.models.ESigning.UploadFile

data class UplaodFileResponse(
    val result: Result,
    val serverResponse: ServerResponse
)
