/*
 * Pairs the buyer stamp duty result with its ServerResponse status.
 */
package com.app.KFAgency.models

data class BuyerStampDutyCommResponse(
    val result: BuyerStampDutyCommResult,
    val serverResponse: ServerResponse
)
