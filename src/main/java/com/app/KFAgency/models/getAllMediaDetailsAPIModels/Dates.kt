/*
 * Groups the dated fields of a media record, each nested object parsed by Gson from its named JSON
 * key, plus a plain timezone string.
 */
package com.app.KFAgency.models.getAllMediaDetailsAPIModels

import com.google.gson.annotations.SerializedName

data class Dates(
    @SerializedName("available")
    val available: Available,
    @SerializedName("created")
    val created: Created,
    @SerializedName("expiry")
    val expiry: Expiry,
    @SerializedName("firstPosted")
    val firstPosted: FirstPosted,
    @SerializedName("lastPosted")
    val lastPosted: LastPosted,
    @SerializedName("timezone")
    val timezone: String,
    @SerializedName("updated")
    val updated: Updated
)
