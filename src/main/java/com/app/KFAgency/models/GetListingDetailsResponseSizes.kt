/*
 * Groups a listing's size details: room counts, floor and land area lists, and four values typed
 * Any that callers must type-check before use.
 */
package com.app.KFAgency.models

data class GetListingDetailsResponseSizes(
    val bathrooms: GetListingDetailsResponseBathrooms,
    val bedrooms: GetListingDetailsResponseBedrooms,
    val extrarooms: GetListingDetailsResponseExtrarooms,
    val floorArea: List<GetListingDetailsResponseFloorAreaX>,
    val floorX: Any,
    val floorY: Any,
    val landArea: List<GetListingDetailsResponseLandAreaX>,
    val landX: Any,
    val landY: Any
)
