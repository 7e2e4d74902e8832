/*
 * Pairs a result payload with a SearchProjectServerResponse status block.
 */
package com.app.KFAgency.models

data class SearchProjectResponse(
    val result: SearchProjectResult,
    val serverResponse: SearchProjectServerResponse
)
