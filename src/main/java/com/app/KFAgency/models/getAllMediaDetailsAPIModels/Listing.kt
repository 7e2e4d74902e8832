/*
 * Gson maps one listing entry from JSON, and keys typed Any accept any JSON value. The capitalised
 * "V150" and "V550" keys land in the lowercase properties v150 and v550.
 */
package com.app.KFAgency.models.getAllMediaDetailsAPIModels

import com.google.gson.annotations.SerializedName

data class Listing(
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
    val suspReason: Any,
    @SerializedName("V150")
    val v150: String,
    @SerializedName("V550")
    val v550: String
)
