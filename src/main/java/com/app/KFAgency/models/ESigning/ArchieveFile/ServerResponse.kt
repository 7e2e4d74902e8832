/*
 * Status block for archive replies: numeric code, success flag and message.
 */
package com.app.KFAgency.models.ESigning.ArchieveFile

data class ServerResponse(
    val code: Int,
    val isSuccess: Boolean,
    val message: String
)
