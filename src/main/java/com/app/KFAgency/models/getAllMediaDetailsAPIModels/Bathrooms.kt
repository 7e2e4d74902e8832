/*
 * Gson reads a display text and an Int value for bathrooms from JSON.
 */
package com.app.KFAgency.models.getAllMediaDetailsAPIModels

import com.google.gson.annotations.SerializedName

data class Bathrooms(
    @SerializedName("text")
    val text: String,
    @SerializedName("value")
    val value: Int
)
