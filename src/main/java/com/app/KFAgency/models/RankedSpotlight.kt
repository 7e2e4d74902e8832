/*
 * Describes one ranked spotlight entry: the property, its listing and property types, geo code,
 * level and price version.
 */
package com.app.KFAgency.models

data class RankedSpotlight(
    val conditionApplied: String,
    val countryCode: String,
    val geoCode: String,
    val level: String,
    val listingType: String,
    val priceVersion: Int,
    val propertyId: Int,
    val propertyType: String
)
