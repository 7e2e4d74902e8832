/*
 * Per-area price held as a Double value, a unit string and an untyped reference.
 */
package com.app.KFAgency.models

data class GetListingDetailsResponsePricePerArea(
    val reference: Any,
    val unit: String,
    val value: Double
)
