/*
 * Holds one agency logo's status code, sort order, caption and appeal details, which Gson reads
 * from the JSON keys named in @SerializedName.
 */
package com.app.KFAgency.models.getAllMediaDetailsAPIModels

import com.google.gson.annotations.SerializedName

data class AgencyLogo(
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
    @SerializedName("V120")
    val v120: String
)
