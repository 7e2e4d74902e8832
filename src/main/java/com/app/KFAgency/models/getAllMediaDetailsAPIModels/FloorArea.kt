/*
 * Gson reads the text, unit and integer value keys, and an absent key can leave null in a non-null
 * field.
 */
package com.app.KFAgency.models.getAllMediaDetailsAPIModels

import com.google.gson.annotations.SerializedName

data class FloorArea(
    @SerializedName("text")
    val text: String,
    @SerializedName("unit")
    val unit: String,
    @SerializedName("value")
    val value: Int
)
