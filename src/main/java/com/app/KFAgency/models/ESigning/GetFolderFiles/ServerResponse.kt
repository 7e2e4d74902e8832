/*
 * Status block that carries a numeric code, a success flag and a message.
 */
package com.app.KFAgency.models.ESigning.GetFolderFiles

data class ServerResponse(
    val code: Int,
    val isSuccess: Boolean,
    val message: String
)
