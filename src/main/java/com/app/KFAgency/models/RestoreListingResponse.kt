/*
 * Pairs a RestoreListingResponseResult with a RestoreListingResponseServerResponse; both are
 * required non-null constructor values.
 */
package com.app.KFAgency.models

data class RestoreListingResponse(
    val result: RestoreListingResponseResult,
    val serverResponse: RestoreListingResponseServerResponse
)
