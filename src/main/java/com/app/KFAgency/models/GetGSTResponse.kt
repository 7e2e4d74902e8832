/*
 * Pairs a GSTResult payload with its GSTServerResponse; both are required and non-null.
 */
package com.app.KFAgency.models

data class GetGSTResponse(
    val result: GSTResult,
    val serverResponse: GSTServerResponse
)
