/*
 * Immutable value holding a listing update request's location (address, district, region, estate,
 * coordinates and unit), with equality and copy generated from every constructor field.
 */
package com.app.KFAgency.models

/**
 * Fields typed Any accept any non-null value of any type, so readers must type-check or cast
 * before use.
 */
data class PropertyGuruUpdateListingRequestLocation(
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
    val hdbEstateText: String,
    val id: Int,
    val latitude: Double,
    val longitude: Double,
    val postalCode: String,
    val regionCode: String,
    val regionSlug: String,
    val regionText: String,
    val streetId: Any,
    val streetName1: String,
    val streetName2: Any,
    val streetNumber: String,
    val subZoneIds: Any,
    val unit: String,
    val zoneIds: Any
)
