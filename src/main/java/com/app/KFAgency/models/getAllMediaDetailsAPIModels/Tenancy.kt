/*
 * Gson reads the JSON value and tenantedUntilDate keys into this holder, keeping the date untyped
 * as Any.
 */
package com.app.KFAgency.models.getAllMediaDetailsAPIModels

import com.google.gson.annotations.SerializedName

data class Tenancy(
    @SerializedName("tenantedUntilDate")
    val tenantedUntilDate: Any,
    @SerializedName("value")
    val value: String
)
