/*
 * Wraps a calculation result together with the server's status block.
 */
package com.app.KFAgency.models

data class CalculateBSDResponse(
    val result: CalculateBSDResult,
    val serverResponse: CalculateBSDServerResponse
)
