/*
 * Gson maps a fee's period code, "pretty" string and Int value; a fractional value such as 12.5
 * fails parsing.
 */
package com.app.KFAgency.models.getAllMediaDetailsAPIModels

import com.google.gson.annotations.SerializedName

data class MaintenanceFee(
@SerializedName("periodeCode")
val periodeCode: String,
@SerializedName("pretty")
val pretty: String,
@SerializedName("value")
val value: Int
)
