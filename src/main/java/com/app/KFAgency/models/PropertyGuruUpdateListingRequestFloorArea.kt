/*
 * Holds a floor area as display text, a unit string and a Double value.
 */
package com.app.KFAgency.models

data class PropertyGuruUpdateListingRequestFloorArea(
    val text: String,
    val unit: String,
    val value: Double
)
