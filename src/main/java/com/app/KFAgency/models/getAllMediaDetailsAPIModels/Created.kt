/*
 * Gson maps the created date as both a string and a unix number.
 */
package com.app.KFAgency.models.getAllMediaDetailsAPIModels

import com.google.gson.annotations.SerializedName

data class Created(
    @SerializedName("date")
    val date: String,
    @SerializedName("unix")
    val unix: Int
)
