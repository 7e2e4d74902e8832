/*
 * Groups a listing's size details: room counts by kind, floor and land area lists, and four
 * untyped nullable fields.
 */
package com.app.KFAgency.models

data class GetPGListingsSizes(
    val bathrooms: GetPGListingsBathrooms,
    val bedrooms: GetPGListingsBedrooms,
    val extrarooms: GetPGListingsExtrarooms,
    val floorArea: List<FloorAreaX>,
    val floorX: Any?,
    val floorY: Any?,
    val landArea: List<LandAreaX>,
    val landX: Any?,
    val landY: Any?
)
