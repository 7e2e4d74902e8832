/*
 * Gathers address and location fields, every one nullable, including a nested Coordinates that may
 * itself be null.
 */
package com.app.KFAgency.models.Settingmodels

data class Location(
    val coordinates: Coordinates?,
    val district: String?,
    val districtCode: String?,
    val floor: String?,
    val hdb_town: String?,
    val locationID: Int?,
    val locationPropertyID: Int?,
    val postal_code: String?,
    val property_name: String?,
    val regionCode: String?,
    val streetName2: String?,
    val street_name: String?,
    val street_number: String?,
    val typeCode: String?,
    val typeGroup: String?,
    val unit_number: String?
)
