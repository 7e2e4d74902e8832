/*
 * Holds one virtual tour decoded by Gson, with the same keys as a listing video; file and
 * embed_html stay null when absent.
 */
package com.app.KFAgency.models.getAllMediaDetailsAPIModels

import com.google.gson.annotations.SerializedName

data class ListingVirtualTours(
    @SerializedName("id")
    var id: Int,
    @SerializedName("thumb")
    var thumb: String,
    @SerializedName("file")
    var file: String? = null,
    @SerializedName("embed_html")
    var embed_html: String? = null
)
