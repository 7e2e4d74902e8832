/*
 * Immutable holder for a listing result that nests separate location, property and unit objects,
 * each with its own id.
 */
package com.app.KFAgency.models

/**
 * externalId is the only nullable field, so every other value must be present to build one.
 */
data class PropertyGuruListingResponse(
    val externalId: Int?,
    val id: Int,
    val listingQuality: ListingQuality,
    val location: PropertyGuruListingResponseLocation,
    val property: PropertyGuruListingResponseProperty,
    val propertyUnit: PropertyGuruListingResponsePropertyUnit,
    val qualityScore: Int
)
