/*
 * Holds one agent record that Gson decodes from the media details response, binding each property
 * to the JSON key in its SerializedName annotation and filling the badges property with a nested
 * Badges object.
 */
package com.app.KFAgency.models.getAllMediaDetailsAPIModels

import com.google.gson.annotations.SerializedName

/**
 * Each Any property takes whatever Gson builds for that JSON value, such as a String, Double, map
 * or null, so callers must check its type before use, and a missing key stays null even in a
 * non-null property.
 */
data class Agent(
    @SerializedName("alternativeAgent")
    val alternativeAgent: Any,
    @SerializedName("alternativeEmail")
    val alternativeEmail: Any,
    @SerializedName("alternativeMobile")
    val alternativeMobile: Any,
    @SerializedName("alternativePhone")
    val alternativePhone: Any,
    @SerializedName("alternativePhoneIsTollFree")
    val alternativePhoneIsTollFree: Boolean,
    @SerializedName("alternativePhonePretty")
    val alternativePhonePretty: Any,
    @SerializedName("badges")
    val badges: Badges,
    @SerializedName("blackberryPin")
    val blackberryPin: Any,
    @SerializedName("id")
    val id: Int,
    @SerializedName("jobTitle")
    val jobTitle: String,
    @SerializedName("licenseNumber")
    val licenseNumber: String,
    @SerializedName("lineId")
    val lineId: Any,
    @SerializedName("mobile")
    val mobile: String,
    @SerializedName("mobilePretty")
    val mobilePretty: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("phone")
    val phone: Any,
    @SerializedName("phonePretty")
    val phonePretty: Any,
    @SerializedName("showProfile")
    val showProfile: Boolean,
    @SerializedName("status")
    val status: String,
    @SerializedName("website")
    val website: Any
)
