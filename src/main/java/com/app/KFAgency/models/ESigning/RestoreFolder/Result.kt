/*
 * Result payload of a restore-folder reply, wrapping the restored user document.
 */
package com.app.KFAgency.models.ESigning.RestoreFolder

data class Result(
    val user_document: UserDocument
)
