/*
 * Pairs the archived content with the list of user document folders.
 */
package com.app.KFAgency.models.ESigning.GetFolderFiles

data class Result(
    val archived_data: ArchivedData,
    val user_documents: List<UserDocument>
)
