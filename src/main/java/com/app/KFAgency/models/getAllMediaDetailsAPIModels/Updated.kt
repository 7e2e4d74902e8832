/*
 * Gson reads the JSON date string and unix number into this holder.
 */
package com.app.KFAgency.models.getAllMediaDetailsAPIModels

import com.google.gson.annotations.SerializedName

data class Updated(
    @SerializedName("date")
    val date: String,
    @SerializedName("unix")
    val unix: Int
)
