/*
 * Holds the attributes of one property unit as a single immutable value that nests a tenancy
 * object; only the furnishing fields, the tenure code and the integer id have concrete types,
 * while every other attribute is typed Any.
 */
package com.app.KFAgency.models

/**
 * Being a data class, equality, hashing and copy() cover all constructor fields, so two units
 * differ if any attribute differs. Any-typed fields accept numbers, strings or null-free objects
 * alike, so their shape is not checked here.
 */
data class PropertyGuruUpdateListingRequestPropertyUnit(
    val ceilingHeight: Any,
    val centralAircon: Any,
    val centralAirconHours: Any,
    val cornerUnit: Any,
    val description: Any,
    val electricityPhase: Any,
    val electricitySupply: Any,
    val facingCode: Any,
    val features: List<Any>,
    val floorLevelCode: Any,
    val floorLevelText: Any,
    val floorLoading: Any,
    val floorPosition: Any,
    val floorplanId: Any,
    val furnishingCode: String,
    val furnishingText: String,
    val garages: Any,
    val hdbTypeCode: Any,
    val id: Int,
    val liftCapacity: Any,
    val liftCargo: Any,
    val liftPassenger: Any,
    val maintenanceFee: Any,
    val occupancyCode: Any,
    val ownerTypeCode: Any,
    val parkingFees: Any,
    val parkingSpaces: Any,
    val quotaEthnic: Any,
    val quotaSpr: Any,
    val sellerEthnic: Any,
    val sellerResidency: Any,
    val telephoneLines: Any,
    val tenancy: PropertyGuruUpdateListingRequestTenancy,
    val tenureCode: String
)
