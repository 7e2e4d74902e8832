/*
 * Holds a single string that Gson reads from the JSON key en.
 */
package com.app.KFAgency.models.getAllMediaDetailsAPIModels

import com.google.gson.annotations.SerializedName

data class DesktopByLocales(
    @SerializedName("en")
    val en: String
)
