/*
 * Pairs a floor-area list with a land-area list, either of which may be empty.
 */
package com.app.KFAgency.models

data class GetListingDetailsResponsePricePerAreaX(
    val floorArea: List<GetListingDetailsResponseFloorArea>,
    val landArea: List<GetListingDetailsResponseLandArea>
)
