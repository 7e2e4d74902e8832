/*
 * Bundles a numeric code, a success flag and message text together.
 */
package com.app.KFAgency.models.ESigning.UploadFile

data class ServerResponse(
    val code: Int,
    val isSuccess: Boolean,
    val message: String
)
