/*
 * Holds one listing video decoded by Gson; file and embed_html are nullable and stay null when the
 * JSON omits them.
 */
package com.app.KFAgency.models.getAllMediaDetailsAPIModels

import com.google.gson.annotations.SerializedName

data class ListingVideos(
    @SerializedName("id")
    var id: Int,
    @SerializedName("thumb")
    var thumb: String,
    @SerializedName("file")
    var file: String? = null,
    @SerializedName("embed_html")
    var embed_html: String? = null
)
