/*
 * Unlike Result, both the errors and the document id may be null.
 */
package com.app.KFAgency.models.ESigning.UploadFile

data class ResultX(
    val errors: Errors?,
    val user_document_id: Int?
)
