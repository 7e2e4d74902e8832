/*
 * Holds the attributes of one property unit as mutable fields, nearly all plain strings, along
 * with a list of features, a maintenance fee object and a tenancy object.
 */
package com.app.KFAgency.models

/**
 * As a data class, its equality, hashing and copy use every constructor field, and no field is
 * nullable. The copy is shallow, so a copied unit shares the same features list, maintenance fee
 * and tenancy with the original.
 */
data class PropertyUnit(
    var ceilingHeight: String,
    var centralAircon: String,
    var centralAirconHours: String,
    var cornerUnit: String,
    var description: String,
    var electricityPhase: String,
    var electricitySupply: String,
    var facingCode: String,
    var features: ArrayList<Features>,
    var floorLevelCode: String,
    var floorLoading: String,
    var floorPosition: String,
    var floorplanId: String,
    var furnishingCode: String,
    var hdbTypeCode: String,
    var id: String,
    var liftCapacity: String,
    var liftCargo: String,
    var liftPassenger: String,
    var maintenanceFee: MaintenanceFee,
    var occupancyCode: String,
    var ownerTypeCode: String,
    var parkingFees: String,
    var parkingSpaces: String,
    var quotaEthnic: String,
    var quotaSpr: String,
    var sellerEthnic: String,
    var sellerResidency: String,
    var telephoneLines: String,
    var tenancy: Tenancy
)
