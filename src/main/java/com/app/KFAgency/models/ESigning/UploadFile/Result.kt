/*
 * Holds one non-nullable integer user document id and nothing else.
 */
package com.app.KFAgency.models.ESigning.UploadFile

data class Result(
    val user_document_id: Int
)
