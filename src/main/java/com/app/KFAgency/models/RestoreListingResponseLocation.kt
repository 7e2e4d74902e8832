/*
 * Immutable address record for one location, grouping street, unit, postal and area codes with a
 * nested coordinates value.
 */
package com.app.KFAgency.models

data class RestoreListingResponseLocation(
    val areaCode: String,
    val coordinates: RestoreListingResponseCoordinates,
    val district: String,
    val districtCode: String,
    val floor: String?,
    val hdb_town: Any,
    val locationID: Int,
    val locationPropertyID: String,
    val postal_code: String,
    val property_name: String,
    val regionCode: String,
    val street_name: String,
    val street_number: String,
    val typeCode: String,
    val typeGroup: String,
    val unit_number: Any
)
