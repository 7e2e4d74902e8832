/*
 * Pairs the result payload with a server status block; neither may be null.
 */
package com.app.KFAgency.models

data class ICBPropertyDetailsResponse(
    val result: ICBPropertyDetailsResult,
    val serverResponse: ICBPropertyDetailsServerResponse
)
