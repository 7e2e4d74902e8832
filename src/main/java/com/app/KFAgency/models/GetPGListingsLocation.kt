/*
 * Holds a listing's district, region and estate codes, slugs and texts, its full address and its
 * Double coordinates.
 */
package com.app.KFAgency.models

/**
 * Only the area fields and distance are nullable Any; every other field is non-null.
 */
data class GetPGListingsLocation(
    val areaCode: Any?,
    val areaSlug: Any?,
    val areaText: Any?,
    val distance: Any?,
    val districtCode: String,
    val districtSlug: String,
    val districtText: String,
    val fullAddress: String,
    val hdbEstateCode: String,
    val hdbEstateText: String,
    val latitude: Double,
    val longitude: Double,
    val regionCode: String,
    val regionSlug: String,
    val regionText: String
)
