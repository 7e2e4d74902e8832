/*
 * Has the same shape as FloorArea, and Gson reads it from the text, unit and integer value keys.
 */
package com.app.KFAgency.models.getAllMediaDetailsAPIModels

import com.google.gson.annotations.SerializedName

data class FloorAreaX(
    @SerializedName("text")
    val text: String,
    @SerializedName("unit")
    val unit: String,
    @SerializedName("value")
    val value: Int
)
