/*
 * Every property is a nullable var, so a location can be built with any subset of values and
 * changed after creation, and the data class compares and copies using all fourteen.
 */
package com.app.KFAgency.models

data class STMProPayloadRequestLocation(
    var areaCode: Any?,
    var block: String?,
    var districtCode: String?,
    var hdbEstateCode: String?,
    var id: Int?,
    var latitude: Double?,
    var longitude: Double?,
    var postalCode: String?,
    var regionCode: String?,
    var streetId: String?,
    var streetName1: Any?,
    var streetNumber: Any?,
    var unit: String?,
    var zoneIds: String?

)
