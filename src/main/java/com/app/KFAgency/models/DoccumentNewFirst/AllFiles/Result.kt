/*
 * Carries the user documents as one list inside the result object.
 */
package com.app.KFAgency.models.DoccumentNewFirst.AllFiles

data class Result(
    val user_documents: List<UserDocument>
)
