/*
 * Status block: numeric code, success flag and message text beside the result.
 */
package com.app.KFAgency.models.ESigning.ArchieveFileFolders

data class ServerResponse(
    val code: Int,
    val isSuccess: Boolean,
    val message: String
)
