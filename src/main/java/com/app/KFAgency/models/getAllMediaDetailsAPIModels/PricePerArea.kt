/*
 * Gson fills a reference string, a unit string and an integer value from the matching JSON keys.
 */
package com.app.KFAgency.models.getAllMediaDetailsAPIModels

import com.google.gson.annotations.SerializedName

data class PricePerArea(
    @SerializedName("reference")
    val reference: String,
    @SerializedName("unit")
    val unit: String,
    @SerializedName("value")
    val value: Int
)
