/*
 * One page of search results, with the total match count and page count.
 */
package com.app.KFAgency.models

data class LocationListingOneMapResponse(
    val found: Int,
    val pageNum: Int,
    val results: List<LocationListingOneMapResponseResult>,
    val totalNumPages: Int
)
