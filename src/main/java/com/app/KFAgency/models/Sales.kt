/*
 * Holds min and max bounds for bedrooms, floor area, price and psf; any bound may be null.
 */
package com.app.KFAgency.models

import java.io.Serializable

data class Sales (
        val maxBedrooms: Int?,
        val maxFloorarea: Int?,
        val maxPrice: Int?,
        val maxPsf: Double?,
        val minBedrooms: Int?,
        val minFloorarea: Int?,
        val minPrice: Int?,
        val minPsf: Double?): Serializable
