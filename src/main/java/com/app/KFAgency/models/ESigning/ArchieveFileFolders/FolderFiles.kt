/*
 * Holds the folder list and a separate flat list of user documents.
 */
package com.app.KFAgency.models.ESigning.ArchieveFileFolders

data class FolderFiles(
    val user_document_folders: List<UserDocumentFolder>,
    val user_documents: List<UserDocument>
)
