/*
 * Mirrors LandArea, and with Any fields Gson yields Double for numbers and String for text.
 */
package com.app.KFAgency.models.getAllMediaDetailsAPIModels

import com.google.gson.annotations.SerializedName

data class LandAreaX(
    @SerializedName("text")
    val text: Any,
    @SerializedName("unit")
    val unit: Any,
    @SerializedName("value")
    val value: Any
)
