/*
 * Maps each chargeable listing action to an integer credit cost.
 */
package com.app.KFAgency.models

import com.google.gson.annotations.SerializedName

data class GetCreditCostsResponseCharges(
    val activate: Int,
    @SerializedName("boost-plus-repost")
    val boostPlusRepost: Int,
    @SerializedName("boost-plus-spotlight")
    val boostPlusSpotlight: Int,
    @SerializedName("boost-v2")
    val boostV2: Int,
    val premium: Int,
    val repost: Int,
    val spotlight: Int
)
