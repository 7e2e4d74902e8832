/*
 * Nests bathroom, bedroom and extra-room objects with floor and land area lists into one immutable
 * value.
 */
package com.app.KFAgency.models

/**
 * The four Any-typed fields accept values of any non-null type.
 */
data class PropertyGuruUpdateListingRequestSizes(
    val bathrooms: PropertyGuruUpdateListingRequestBathrooms,
    val bedrooms: PropertyGuruUpdateListingRequestBedrooms,
    val extrarooms: PropertyGuruUpdateListingRequestExtrarooms,
    val floorArea: List<PropertyGuruUpdateListingRequestFloorAreaX>,
    val floorX: Any,
    val floorY: Any,
    val landArea: List<PropertyGuruUpdateListingRequestLandAreaX>,
    val landX: Any,
    val landY: Any
)
