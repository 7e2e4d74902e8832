/*
 * Pairs a tenancy save result with its server status block; neither part may be null.
 */
package com.app.KFAgency.models

data class SaveTenancyResponse(
    val result: SaveTenancyResult,
    val serverResponse: SaveTenancyServerResponse
)
