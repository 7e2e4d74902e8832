/*
 * Holds the created folder's numeric id and any errors; either may be null.
 */
package com.app.KFAgency.models.ESigning.CreateFolder

data class Result(
    val folder_id: Int?,
    val errors: String?
)
