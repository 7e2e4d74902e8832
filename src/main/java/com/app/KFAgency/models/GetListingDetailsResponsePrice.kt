/*
 * Immutable price record, with nested per-area price and type objects.
 */
package com.app.KFAgency.models

/**
 * Fields typed Any take any non-null value, so callers must cast them before use.
 */
data class GetListingDetailsResponsePrice(
    val completed: Int,
    val currency: String,
    val periodCode: Any,
    val pretty: Any,
    val pricePerArea: GetListingDetailsResponsePricePerArea,
    val type: GetListingDetailsResponseType,
    val valuation: Int,
    val valuationText: Any,
    val value: Int
)
