/*
 * Wraps the listing object that Gson parses into ListingX from the JSON.
 */
package com.app.KFAgency.models.getAllMediaDetailsAPIModels

import com.google.gson.annotations.SerializedName

data class Urls(
    @SerializedName("listing")
    val listing: ListingX
)
