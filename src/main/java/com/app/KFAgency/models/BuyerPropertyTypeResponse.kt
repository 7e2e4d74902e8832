/*
 * Pairs the buyer property type result with its ServerResponse status.
 */
package com.app.KFAgency.models

data class BuyerPropertyTypeResponse(
    val result: BuyerPropertyTypeResult,
    val serverResponse: ServerResponse
)
