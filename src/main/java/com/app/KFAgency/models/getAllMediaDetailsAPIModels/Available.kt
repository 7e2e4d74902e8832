/*
 * Gson fills the date text and the unix Int from the matching JSON keys.
 */
package com.app.KFAgency.models.getAllMediaDetailsAPIModels

import com.google.gson.annotations.SerializedName

data class Available(
    @SerializedName("date")
    val date: String,
    @SerializedName("unix")
    val unix: Int
)
