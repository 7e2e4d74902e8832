/*
 * Status for folder deletion: a numeric code, a success flag and non-null message text.
 */
package com.app.KFAgency.models.ESigning.DeleteFolder

data class ServerResponse(
    val code: Int,
    val isSuccess: Boolean,
    val message: String
)
