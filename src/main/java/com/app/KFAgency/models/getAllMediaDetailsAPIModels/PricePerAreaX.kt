/*
 * Holds floor-area and land-area entries that Gson builds, element by element, from two JSON
 * arrays.
 */
package com.app.KFAgency.models.getAllMediaDetailsAPIModels

import com.google.gson.annotations.SerializedName

data class PricePerAreaX(
    @SerializedName("floorArea")
    val floorArea: List<FloorArea>,
    @SerializedName("landArea")
    val landArea: List<LandArea>
)
