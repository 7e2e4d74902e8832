/*
 * Gson maps the JSON keys description, keywords and title straight onto these three string fields.
 */
package com.app.KFAgency.models.getAllMediaDetailsAPIModels

import com.google.gson.annotations.SerializedName

data class Metas(
    @SerializedName("description")
    val description: String,
    @SerializedName("keywords")
    val keywords: String,
    @SerializedName("title")
    val title: String
)
