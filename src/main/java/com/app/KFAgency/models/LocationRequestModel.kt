/*
 * Mutable data class for a location: a nested coordinates model, address parts and several codes,
 * all nullable so any may be absent; areaCode accepts any type.
 */
package com.app.KFAgency.models

data class LocationRequestModel(
    var coordinates: LocationCoordinatesRequestModel?,
    var district: String?,
    var floor: String?,
    var hdb_town: String?,
    var postal_code: String?,
    var property_name: String?,
    var street_name: String?,
    var street_number: String?,
    var unit_number: String?,
    var locationID: Int?,
    var locationPropertyID: String?,
    var areaCode: Any?,
    var districtCode: String?,
    var regionCode: String?,
    var streetName2: String?,
    var typeCode: String?,
    var typeGroup: String?
)
