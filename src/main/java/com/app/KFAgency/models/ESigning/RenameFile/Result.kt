/*
 * Carries the message returned for a file rename.
 */
package com.app.KFAgency.models.ESigning.RenameFile

data class Result(
    val message: String
)
