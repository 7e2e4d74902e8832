/*
 * Immutable record of one location's address text, region and district codes, and coordinates.
 */
package com.app.KFAgency.models

/**
 * No property is nullable; the Any-typed ones accept any value type, so callers must cast them,
 * while latitude and longitude are the only Double fields.
 */
data class GetListingDetailsResponseLocation(
    val areaCode: Any,
    val areaSlug: Any,
    val areaText: Any,
    val block: Any,
    val distance: Any,
    val districtCode: String,
    val districtSlug: String,
    val districtText: String,
    val fullAddress: String,
    val hdbEstateCode: String,
    val hdbEstateText: Any,
    val id: Int,
    val latitude: Double,
    val longitude: Double,
    val postalCode: String,
    val regionCode: String,
    val regionSlug: String,
    val regionText: String,
    val streetId: Any,
    val streetName1: String,
    val streetName2: String,
    val streetNumber: String,
    val subZoneIds: Any,
    val unit: String,
    val zoneIds: Any
)
