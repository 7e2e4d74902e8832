/*
 * Holds one page of listing results: the listings, with page, limit, total and totalPages kept
 * beside them as plain integers.
 */
package com.app.KFAgency.models

data class GetPGListingsResponse(
    val currency: String,
    val dependencyErrors: List<Any>,
    val heading: Any?,
    val humanizedParams: List<Any>,
    val limit: Int,
    val listings: List<Listings>,
    val metas: Metas,
    val page: Int,
    val searchCriteriaText: String,
    val total: Int,
    val totalPages: Int
)
