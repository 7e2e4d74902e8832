/*
 * Gson fills en from the JSON key of the same name.
 */
package com.app.KFAgency.models.getAllMediaDetailsAPIModels

import com.google.gson.annotations.SerializedName

data class Descriptions(
    @SerializedName("en")
    val en: String
)
