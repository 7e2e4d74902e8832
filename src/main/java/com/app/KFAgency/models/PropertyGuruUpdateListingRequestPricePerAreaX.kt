/*
 * Groups price-per-area data into separate lists of floor-area and land-area entries.
 */
package com.app.KFAgency.models

data class PropertyGuruUpdateListingRequestPricePerAreaX(
    val floorArea: List<PropertyGuruUpdateListingRequestFloorArea>,
    val landArea: List<PropertyGuruUpdateListingRequestLandArea>
)
