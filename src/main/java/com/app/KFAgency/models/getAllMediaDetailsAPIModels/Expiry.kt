/*
 * Gson maps the expiry as a date string and a unix number.
 */
package com.app.KFAgency.models.getAllMediaDetailsAPIModels

import com.google.gson.annotations.SerializedName

data class Expiry(
    @SerializedName("date")
    val date: String,
    @SerializedName("unix")
    val unix: Int
)
