/*
 * Pairs a gross yield result with the server's status block.
 */
package com.app.KFAgency.models

data class RentalYieldGrossResponse(
    val result: RentalYieldGrossResult,
    val serverResponse: RentalYieldGrossServerResponse
)
