/*
 * Gson fills a desktop string and a nested per-locale preview object from the matching JSON keys.
 */
package com.app.KFAgency.models.getAllMediaDetailsAPIModels

import com.google.gson.annotations.SerializedName

data class Preview(
    @SerializedName("desktop")
    val desktop: String,
    @SerializedName("previewByLocales")
    val previewByLocales: PreviewByLocales
)
