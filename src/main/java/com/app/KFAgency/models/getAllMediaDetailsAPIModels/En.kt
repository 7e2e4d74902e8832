/*
 * Gson reads this address record: slug and text pairs plus one full address string.
 */
package com.app.KFAgency.models.getAllMediaDetailsAPIModels

import com.google.gson.annotations.SerializedName

/**
 * areaSlug and areaText are Any, so they accept any JSON type.
 */
data class En(
    @SerializedName("areaSlug")
    val areaSlug: Any,
    @SerializedName("areaText")
    val areaText: Any,
    @SerializedName("districtSlug")
    val districtSlug: String,
    @SerializedName("districtText")
    val districtText: String,
    @SerializedName("fullAddress")
    val fullAddress: String,
    @SerializedName("regionSlug")
    val regionSlug: String,
    @SerializedName("regionText")
    val regionText: String
)
