/*
 * Holds the district list inside MapCountsResponse, and the type does not forbid an empty list.
 */
package com.app.KFAgency.models

data class MapCountsResult(
        val districts: List<MapCountsDistrict>
)
