/*
 * Status block of a restore-folder reply: code, success flag and message.
 */
package com.app.KFAgency.models.ESigning.RestoreFolder

data class ServerResponse(
    val code: Int,
    val isSuccess: Boolean,
    val message: String
)
