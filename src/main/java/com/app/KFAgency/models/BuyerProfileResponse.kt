/*
 * Top-level response that pairs the buyer profile result with the server response details.
 */
package com.app.KFAgency.models

data class BuyerProfileResponse(
    val result: BuyerProfileResult,
    val serverResponse: BuyerProfileServerResponse
)
