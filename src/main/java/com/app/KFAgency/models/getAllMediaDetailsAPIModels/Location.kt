/*
 * Holds one address record from the media-details JSON, filled by Gson through the @SerializedName
 * keys, covering region, district, street, postal code, unit and latitude/longitude coordinates.
 */
package com.app.KFAgency.models.getAllMediaDetailsAPIModels

import com.google.gson.annotations.SerializedName

/**
 * Properties typed Any take whatever Gson builds for that JSON value: a String, a Double for any
 * number, a List, a Map for an object, or null. Gson sets fields reflectively, so a missing key
 * leaves null even in non-null properties such as districtCode.
 */
data class Location(

    @SerializedName("areaCode")
    val areaCode: Any,
    @SerializedName("areaSlug")
    val areaSlug: Any,
    @SerializedName("areaText")
    val areaText: Any,
    @SerializedName("block")
    val block: Any,
    @SerializedName("distance")
    val distance: Any,
    @SerializedName("districtCode")
    val districtCode: String,
    @SerializedName("districtSlug")
    val districtSlug: String,
    @SerializedName("districtText")
    val districtText: String,
    @SerializedName("fullAddress")
    val fullAddress: String,
    @SerializedName("hdbEstateCode")
    val hdbEstateCode: String,
    @SerializedName("hdbEstateText")
    val hdbEstateText: Any,
    @SerializedName("id")
    val id: Int,
    @SerializedName("latitude")
    val latitude: Double,
    @SerializedName("longitude")
    val longitude: Double,
    @SerializedName("postalCode")
    val postalCode: String,
    @SerializedName("regionCode")
    val regionCode: String,
    @SerializedName("regionSlug")
    val regionSlug: String,
    @SerializedName("regionText")
    val regionText: String,
    @SerializedName("streetId")
    val streetId: Any,
    @SerializedName("streetName1")
    val streetName1: String,
    @SerializedName("streetName2")
    val streetName2: Any,
    @SerializedName("streetNumber")
    val streetNumber: String,
    @SerializedName("subZoneIds")
    val subZoneIds: Any,
    @SerializedName("unit")
    val unit: String,
    @SerializedName("zoneIds")
    val zoneIds: Any
)
