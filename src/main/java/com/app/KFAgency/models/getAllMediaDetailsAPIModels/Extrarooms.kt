/*
 * Both fields are Any, so Gson keeps whatever JSON type arrives.
 */
package com.app.KFAgency.models.getAllMediaDetailsAPIModels

import com.google.gson.annotations.SerializedName

data class Extrarooms(
    @SerializedName("text")
    val text: Any,
    @SerializedName("value")
    val value: Any
)
