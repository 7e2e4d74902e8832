/*
 * Gson fills integer price figures, display text, and nested per-area and type objects from the
 * matching JSON keys.
 */
package com.app.KFAgency.models.getAllMediaDetailsAPIModels

import com.google.gson.annotations.SerializedName

data class Price(
    @SerializedName("completed")
    val completed: Int,
    @SerializedName("currency")
    val currency: String,
    @SerializedName("periodCode")
    val periodCode: Any,
    @SerializedName("pretty")
    val pretty: String,
    @SerializedName("pricePerArea")
    val pricePerArea: PricePerArea,
    @SerializedName("type")
    val type: TypeModel,
    @SerializedName("valuation")
    val valuation: Int,
    @SerializedName("valuationText")
    val valuationText: Any,
    @SerializedName("value")
    val value: Int
)
