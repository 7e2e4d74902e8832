/*
 * Holds the same date string and integer unix pair as FirstPosted, mapped by Gson.
 */
package com.app.KFAgency.models.getAllMediaDetailsAPIModels

import com.google.gson.annotations.SerializedName

data class LastPosted(
    @SerializedName("date")
    val date: String,
    @SerializedName("unix")
    val unix: Int
)
