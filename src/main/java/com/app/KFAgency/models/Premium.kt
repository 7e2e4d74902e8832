/*
 * Immutable value holder for one property's listing level, type, location codes and price version.
 */
package com.app.KFAgency.models

data class Premium(
	val conditionApplied: String,
	val countryCode: String,
	val geoCode: String,
	val level: String,
	val listingType: String,
	val priceVersion: Int,
	val propertyId: Int,
	val propertyType: String
)
