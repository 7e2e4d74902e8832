/*
 * Holds an agency's name, identifier and license values; Gson fills each property from the JSON
 * key in its @SerializedName.
 */
package com.app.KFAgency.models.getAllMediaDetailsAPIModels

import com.google.gson.annotations.SerializedName

data class Agency(
    @SerializedName("ceaLicenseNumber")
    val ceaLicenseNumber: String,
    @SerializedName("id")
    val id: Int,
    @SerializedName("licenseId")
    val licenseId: Any,
    @SerializedName("name")
    val name: String
)
