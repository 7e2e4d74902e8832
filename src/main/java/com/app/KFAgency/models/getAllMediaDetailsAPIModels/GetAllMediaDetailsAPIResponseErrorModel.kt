package com.app.KFAgency.models.getAllMediaDetailsAPIModels

import com.google.gson.annotations.SerializedName

/**
 * One entry of the "errors" list of a PropertyGuru listing reply. Either field may be missing.
 */
data class GetAllMediaDetailsAPIResponseErrorModel(
    @SerializedName("code")
    val code: Int?,
    @SerializedName("message")
    val message: String?
)
