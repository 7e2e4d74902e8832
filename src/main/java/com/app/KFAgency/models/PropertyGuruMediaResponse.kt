/*
 * Immutable response record in which all five fields, including the S3Files value, are non-null.
 */
package com.app.KFAgency.models

data class PropertyGuruMediaResponse(
    val media: Int,
    val region: String,
    val s3Files: S3Files,
    val sortOrder: Int,
    val statusCode: String
)
