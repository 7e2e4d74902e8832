/*
 * Pairs a ResultX, whose fields may be null, with a ServerResponse status.
 */
package com.app.KFAgency.models.ESigning.UploadFile

data class UploadFileEsignVerifyResponse(
    val result: ResultX,
    val serverResponse: ServerResponse
)
