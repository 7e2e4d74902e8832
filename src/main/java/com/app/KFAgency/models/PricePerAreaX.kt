/*
 * Groups price-per-area data into separate floor-area and land-area lists, either of which may be
 * empty.
 */
package com.app.KFAgency.models

data class PricePerAreaX(
	val floorArea: List<GetPGListingsFloorArea>,
	val landArea: List<GetPGListingsLandArea>
)
