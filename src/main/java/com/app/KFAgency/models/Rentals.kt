/*
 * Holds optional min and max bounds on bedrooms, floor area, price and psf; it is Serializable, so
 * Java object serialization can write it.
 */
package com.app.KFAgency.models

import java.io.Serializable

data class Rentals(
    val maxBedrooms: Int?,
    val maxFloorarea: Int?,
    val maxPrice: Int?,
    val maxPsf: Double?,
    val minBedrooms: Int?,
    val minFloorarea: Int?,
    val minPrice: Int?,
    val minPsf: Double?
): Serializable
