/*
 * Holds one property record decoded by Gson; each SerializedName annotation binds a Kotlin field
 * to the JSON key with the same spelling.
 */
package com.app.KFAgency.models.getAllMediaDetailsAPIModels

import com.google.gson.annotations.SerializedName

/**
 * Fields typed Any accept whatever JSON value Gson finds there: a number arrives as Double, an
 * object as a map and a string as String.
 */
data class Property(
    @SerializedName("amenities")
    val amenities: List<Any>,
    @SerializedName("developer")
    val developer: Any,
    @SerializedName("floors")
    val floors: Int,
    @SerializedName("id")
    val id: Any,
    @SerializedName("name")
    val name: String,
    @SerializedName("newProject")
    val newProject: Boolean,
    @SerializedName("statusCode")
    val statusCode: String,
    @SerializedName("temporaryId")
    val temporaryId: Int,
    @SerializedName("tenureCode")
    val tenureCode: String,
    @SerializedName("tenureText")
    val tenureText: String,
    @SerializedName("topMonth")
    val topMonth: Any,
    @SerializedName("topYear")
    val topYear: Int,
    @SerializedName("totalUnits")
    val totalUnits: Int,
    @SerializedName("typeCode")
    val typeCode: String,
    @SerializedName("typeGroup")
    val typeGroup: String,
    @SerializedName("typeText")
    val typeText: String
)
