/*
 * Holds an integer status with its description and a result string.
 */
package com.app.KFAgency.models

data class ActivateListingResponse(
    val result: String,
    val status: Int,
    val statusDescription: String
)
