/*
 * Holds the string values under the keys api, desktop, internal and mobile, read by Gson from JSON
 * along with nested DesktopByLocales and Preview objects.
 */
package com.app.KFAgency.models.getAllMediaDetailsAPIModels

import com.google.gson.annotations.SerializedName

data class ListingX(
    @SerializedName("api")
    val api: String,
    @SerializedName("desktop")
    val desktop: String,
    @SerializedName("desktopByLocales")
    val desktopByLocales: DesktopByLocales,
    @SerializedName("internal")
    val internal: String,
    @SerializedName("mobile")
    val mobile: String,
    @SerializedName("preview")
    val preview: Preview
)
