/*
 * Holds a price-per-area figure as a Double, with its unit and reference strings.
 */
package com.app.KFAgency.models

data class PropertyGuruUpdateListingRequestPricePerArea(
    val reference: String,
    val unit: String,
    val value: Double
)
