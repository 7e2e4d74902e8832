/*
 * Pairs a nullable result with a status block that is never null.
 */
package com.app.KFAgency.models

data class GeneratePdfResponse(
    val result: GeneratePdfResult?,
    val serverResponse: GeneratePdfServerResponse
)
