/*
 * Gson reads one headline string from the "en" JSON key.
 */
package com.app.KFAgency.models.getAllMediaDetailsAPIModels

import com.google.gson.annotations.SerializedName

data class Headlines(
    @SerializedName("en")
    val en: String
)
