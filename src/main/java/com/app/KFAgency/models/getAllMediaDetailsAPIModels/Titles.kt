/*
 * Holds the text Gson reads from the JSON key en.
 */
package com.app.KFAgency.models.getAllMediaDetailsAPIModels

import com.google.gson.annotations.SerializedName

data class Titles(
    @SerializedName("en")
    val en: String
)
