/*
 * Holds one property location: address parts, unit, classification codes, identifiers and nested
 * coordinates.
 */
package com.app.KFAgency.models

/**
 * district, hdb_town and streetName2 are typed non-null Any, so they accept any non-null value.
 */
data class Location(
    val coordinates: Coordinates,
    val district: Any,
    val districtCode: String,
    val floor: String,
    val hdb_town: Any,
    val locationID: Int,
    val locationPropertyID: Int,
    val postal_code: String,
    val property_name: String,
    val regionCode: String,
    val streetName2: Any,
    val street_name: String,
    val street_number: String,
    val typeCode: String,
    val typeGroup: String,
    val unit_number: String
)
