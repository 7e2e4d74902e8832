/*
 * Wraps the single UserDocument that ArchieveFileResponse carries as its result.
 */
package com.app.KFAgency.models.ESigning.ArchieveFile

data class Result(
    val user_document: UserDocument
)
