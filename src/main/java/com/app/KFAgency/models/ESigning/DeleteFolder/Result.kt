/*
 * Deletion outcome with optional errors and mesaage text; both may be null.
 */
package com.app.KFAgency.models.ESigning.DeleteFolder

data class Result(
    val errors: String?,
    val mesaage: String?
)
