/*
 * Holds a posting time that Gson reads from the JSON keys "date" and "unix".
 */
package com.app.KFAgency.models.getAllMediaDetailsAPIModels

import com.google.gson.annotations.SerializedName

data class FirstPosted(
    @SerializedName("date")
    val date: String,
    @SerializedName("unix")
    val unix: Int
)
