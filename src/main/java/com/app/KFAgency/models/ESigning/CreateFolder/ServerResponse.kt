/*
 * Status for folder creation: a numeric code, a success flag and non-null message text.
 */
package com.app.KFAgency.models.ESigning.CreateFolder

data class ServerResponse(
    val code: Int,
    val isSuccess: Boolean,
    val message: String
)
