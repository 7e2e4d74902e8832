/*
 * Gson fills these room counts and floor and land measurements from a media-details response,
 * matching each property to its annotated JSON key.
 */
package com.app.KFAgency.models.getAllMediaDetailsAPIModels

import com.google.gson.annotations.SerializedName

/**
 * Gson puts its generic value for the JSON into the Any-typed fields, so callers must check the
 * runtime type.
 */
data class Sizes(
    @SerializedName("bathrooms")
    val bathrooms: Bathrooms,
    @SerializedName("bedrooms")
    val bedrooms: Bedrooms,
    @SerializedName("extrarooms")
    val extrarooms: Extrarooms,
    @SerializedName("floorArea")
    val floorArea: List<FloorAreaX>,
    @SerializedName("floorX")
    val floorX: Any,
    @SerializedName("floorY")
    val floorY: Any,
    @SerializedName("landArea")
    val landArea: List<LandAreaX>,
    @SerializedName("landX")
    val landX: Any,
    @SerializedName("landY")
    val landY: Any
)
