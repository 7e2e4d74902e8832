/*
 * Each field is typed Any, so it takes whatever Gson parses: numbers arrive as Double and objects
 * as maps.
 */
package com.app.KFAgency.models.getAllMediaDetailsAPIModels

import com.google.gson.annotations.SerializedName

data class LandArea(
    @SerializedName("text")
    val text: Any,
    @SerializedName("unit")
    val unit: Any,
    @SerializedName("value")
    val value: Any
)
