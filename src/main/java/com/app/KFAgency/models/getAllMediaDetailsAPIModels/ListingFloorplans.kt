/*
 * Describes one floor plan of a listing's media as Gson reads it from JSON, each property bound to
 * the key named in its SerializedName annotation.
 */
package com.app.KFAgency.models.getAllMediaDetailsAPIModels

import com.google.gson.annotations.SerializedName

/**
 * appealComment and caption are typed Any, so they hold whatever JSON value arrives for those
 * keys.
 */
data class ListingFloorplans(
    @SerializedName("appealComment")
    val appealComment: Any,
    @SerializedName("appealSent")
    val appealSent: Boolean,
    @SerializedName("caption")
    val caption: Any,
    @SerializedName("id")
    val id: Int,
    @SerializedName("sortOrder")
    val sortOrder: Int,
    @SerializedName("statusCode")
    val statusCode: String,
    @SerializedName("suspReason")
    val suspReason: String,
    @SerializedName("V150")
    val v150: String,
    @SerializedName("V550")
    val v550: String
)
