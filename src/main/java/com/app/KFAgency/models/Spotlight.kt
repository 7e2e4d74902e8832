/*
 * Bundles one property's id and type with location codes, listing type, level and price version.
 */
package com.app.KFAgency.models

data class Spotlight(
    val conditionApplied: String,
    val countryCode: String,
    val geoCode: String,
    val level: String,
    val listingType: String,
    val priceVersion: Int,
    val propertyId: Int,
    val propertyType: String
)
