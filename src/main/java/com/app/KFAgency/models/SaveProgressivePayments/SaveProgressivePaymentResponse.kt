/*
 * Pairs the save's log_id Result with a ServerResponse status.
 */
package com.app.KFAgency.models.SaveProgressivePayments

data class SaveProgressivePaymentResponse(
    val result: Result,
    val serverResponse: ServerResponse
)
