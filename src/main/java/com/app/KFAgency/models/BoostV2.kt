/*
 * Immutable record of one property boost, with every field required and non-null.
 */
package com.app.KFAgency.models

data class BoostV2(
    val conditionApplied: String,
    val countryCode: String,
    val geoCode: String,
    val level: String,
    val listingType: String,
    val priceVersion: Int,
    val propertyId: Int,
    val propertyType: String
)
