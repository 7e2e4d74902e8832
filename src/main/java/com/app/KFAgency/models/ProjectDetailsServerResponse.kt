/*
 * Status block carrying a numeric code, a success flag and message text.
 */
package com.app.KFAgency.models

data class ProjectDetailsServerResponse(
    val code: Int,
    val isSuccess: Boolean,
    val message: String
)
