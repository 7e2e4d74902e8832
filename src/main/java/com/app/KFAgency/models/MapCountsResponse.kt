/*
 * Bundles a MapCountsResult with its status object, and neither field may be null.
 */
package com.app.KFAgency.models

data class MapCountsResponse(
        val result: MapCountsResult,
        val serverResponse: MapCountsServerResponse
)
