/*
 * Status for the download-link call: a numeric code, a success flag and non-null message text.
 */
package com.app.KFAgency.models.ESigning.FileDownLoadUrl

data class ServerResponse(
    val code: Int,
    val isSuccess: Boolean,
    val message: String
)
