/*
 * Holds integer fields decoded by Gson from JSON; the class only carries these values and computes
 * nothing from them.
 */
package com.app.KFAgency.models.getAllMediaDetailsAPIModels

import com.google.gson.annotations.SerializedName

/**
 * Some JSON keys are snake_case or begin with a digit, which a Kotlin name cannot, so
 * SerializedName maps them, for example 1_user_photo to userPhoto; a fractional number under any
 * key fails to parse into Int.
 */
data class QualityScoreData(
    @SerializedName("bathrooms")
    val bathrooms: Int,
    @SerializedName("bedrooms")
    val bedrooms: Int,
    @SerializedName("description")
    val description: Int,
    @SerializedName("floorarea")
    val floorarea: Int,
    @SerializedName("floorplans")
    val floorplans: Int,
    @SerializedName("furnishing")
    val furnishing: Int,
    @SerializedName("landarea")
    val landarea: Int,
    @SerializedName("location")
    val location: Int,
    @SerializedName("price")
    val price: Int,
    @SerializedName("property")
    val property: Int,
    @SerializedName("property_photo")
    val propertyPhoto: Int,
    @SerializedName("raw_score")
    val rawScore: Int,
    @SerializedName("score")
    val score: Int,
    @SerializedName("unit_features")
    val unitFeatures: Int,
    @SerializedName("unit_number")
    val unitNumber: Int,
    @SerializedName("1_user_photo")
    val userPhoto: Int,
    @SerializedName("3_user_photos")
    val userPhotos: Int,
    @SerializedName("videos_or_virtual_tours")
    val videosOrVirtualTours: Int
)
