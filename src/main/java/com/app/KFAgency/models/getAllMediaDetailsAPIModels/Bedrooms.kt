/*
 * Gson reads a display text and an Int value for bedrooms from JSON.
 */
package com.app.KFAgency.models.getAllMediaDetailsAPIModels

import com.google.gson.annotations.SerializedName

data class Bedrooms(
    @SerializedName("text")
    val text: String,
    @SerializedName("value")
    val value: Int
)
