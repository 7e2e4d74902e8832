/*
 * Holds one property unit parsed from a JSON response by Gson, with each field bound to its JSON
 * key through SerializedName, so a Kotlin name can change only if its annotation string stays. The
 * maintenanceFee and tenancy objects are parsed into their own types, while most other fields are
 * typed Any and keep whatever shape the JSON gave them.
 */
package com.app.KFAgency.models.getAllMediaDetailsAPIModels

import com.google.gson.annotations.SerializedName

/**
 * For fields typed Any, Gson yields a Double for any JSON number, a String, a Boolean, a map for
 * an object or a list for an array, so callers must check the type before use; a ceilingHeight of
 * 3 arrives as 3.0. Gson sets fields by reflection, so a missing key can leave even a non-null
 * field null.
 */
data class PropertyUnit(
    @SerializedName("ceilingHeight")
    val ceilingHeight: Any,
    @SerializedName("centralAircon")
    val centralAircon: Any,
    @SerializedName("centralAirconHours")
    val centralAirconHours: Any,
    @SerializedName("cornerUnit")
    val cornerUnit:Any,
    @SerializedName("description")
    val description: Any,
    @SerializedName("electricityPhase")
    val electricityPhase: Any,
    @SerializedName("electricitySupply")
    val electricitySupply: Any,
    @SerializedName("facingCode")
    val facingCode: Any,
    @SerializedName("features")
    val features: List<Any>,
    @SerializedName("floorLevelCode")
    val floorLevelCode: String,
    @SerializedName("floorLevelText")
    val floorLevelText: String,
    @SerializedName("floorLoading")
    val floorLoading: Any,
    @SerializedName("floorPosition")
    val floorPosition: Any,
    @SerializedName("floorplanId")
    val floorplanId: Any,
    @SerializedName("furnishingCode")
    val furnishingCode: String,
    @SerializedName("furnishingText")
    val furnishingText: String,
    @SerializedName("garages")
    val garages: Any,
    @SerializedName("hdbTypeCode")
    val hdbTypeCode: Any,
    @SerializedName("id")
    val id: Int,
    @SerializedName("liftCapacity")
    val liftCapacity: Any,
    @SerializedName("liftCargo")
    val liftCargo: Any,
    @SerializedName("liftPassenger")
    val liftPassenger: Any,
    @SerializedName("maintenanceFee")
    val maintenanceFee: MaintenanceFee,
    @SerializedName("occupancyCode")
    val occupancyCode: Any,
    @SerializedName("ownerTypeCode")
    val ownerTypeCode: Any,
    @SerializedName("parkingFees")
    val parkingFees: Any,
    @SerializedName("parkingSpaces")
    val parkingSpaces: Any,
    @SerializedName("quotaEthnic")
    val quotaEthnic: Any,
    @SerializedName("quotaSpr")
    val quotaSpr: Any,
    @SerializedName("sellerEthnic")
    val sellerEthnic: Any,
    @SerializedName("sellerResidency")
    val sellerResidency: Any,
    @SerializedName("telephoneLines")
    val telephoneLines: Any,
    @SerializedName("tenancy")
    val tenancy: Tenancy
)
