package com.app.KFAgency.models

/**
 * PropertyGuru's reply, shaped like ActivateListingResponse.
 */
data class RepostListingResponse(
    val result: String,
    val status: Int,
    val statusDescription: String
)
