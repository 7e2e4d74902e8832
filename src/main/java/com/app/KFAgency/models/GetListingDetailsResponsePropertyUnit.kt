/*
 * Holds one property unit's details from a listing-details response as an immutable value. Most
 * fields are typed Any, so they take any non-null value with no shape checked. Features,
 * maintenance fee and tenancy are typed nested models, and id is an Int.
 */
package com.app.KFAgency.models

/**
 * As a data class, equality, hashing, copy and toString all use every constructor property. None
 * has a default, so each must be supplied.
 */
data class GetListingDetailsResponsePropertyUnit(
    val ceilingHeight: Any,
    val centralAircon: Any,
    val centralAirconHours: Any,
    val cornerUnit: Any,
    val description: Any,
    val electricityPhase: Any,
    val electricitySupply: Any,
    val facingCode: Any,
    val features: List<Feature>,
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
    val maintenanceFee: GetListingDetailsResponseMaintenanceFee,
    val occupancyCode: Any,
    val ownerTypeCode: Any,
    val parkingFees: Any,
    val parkingSpaces: Any,
    val quotaEthnic: Any,
    val quotaSpr: Any,
    val sellerEthnic: Any,
    val sellerResidency: Any,
    val telephoneLines: Any,
    val tenancy: GetListingDetailsResponseTenancy
)
