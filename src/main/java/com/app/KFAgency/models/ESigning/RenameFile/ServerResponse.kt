/*
 * Status block of a rename reply: numeric code, success flag and message.
 */
package com.app.KFAgency.models.ESigning.RenameFile

data class ServerResponse(
    val code: Int,
    val isSuccess: Boolean,
    val message: String
)
