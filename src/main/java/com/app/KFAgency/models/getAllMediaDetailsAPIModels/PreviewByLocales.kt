/*
 * Only the JSON key en is read, and Gson skips any other locale keys.
 */
package com.app.KFAgency.models.getAllMediaDetailsAPIModels

import com.google.gson.annotations.SerializedName

data class PreviewByLocales(
    @SerializedName("en")
    val en: String
)
