/*
 * Gson parses the top-level response into a nullable code, a nullable list of possibly null
 * errors, and nullable media.
 */
package com.app.KFAgency.models.getAllMediaDetailsAPIModels

import com.google.gson.annotations.SerializedName

data class GetAllMediaDetailsAPIResponseModel(
    @SerializedName("code")
    val code: Int?,
    @SerializedName("errors")
    val errors: List<GetAllMediaDetailsAPIResponseErrorModel?>?,
    @SerializedName("media")
    val media: Media?
)
