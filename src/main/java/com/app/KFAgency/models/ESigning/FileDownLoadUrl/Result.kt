/*
 * Carries the file's download_url, which is declared non-null, unlike the nullable fields beside
 * it.
 */
package com.app.KFAgency.models.ESigning.FileDownLoadUrl

data class Result(
    val download_url: String
)
