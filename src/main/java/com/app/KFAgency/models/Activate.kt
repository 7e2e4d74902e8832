/*
 * Groups property id and type, listing type, country and geo codes, priceVersion, and applied
 * condition.
 */
package com.app.KFAgency.models

data class Activate(
    val conditionApplied: String,
    val countryCode: String,
    val geoCode: String,
    val listingType: String,
    val priceVersion: Int,
    val propertyId: Int,
    val propertyType: String
)
