/*
 * Holds archived folders and documents as lists of untyped Any elements.
 */
package com.app.KFAgency.models.ESigning.GetFolderFiles

data class Archived(
    val user_document_folders: List<Any>,
    val user_documents: List<Any>
)
