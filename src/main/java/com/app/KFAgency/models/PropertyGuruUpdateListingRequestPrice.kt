/*
 * Groups a listing's price: Int value and valuation, currency and formatted text, plus nested
 * per-area and type models; periodCode and valuationText are untyped Any.
 */
package com.app.KFAgency.models

data class PropertyGuruUpdateListingRequestPrice(
    val completed: Int,
    val currency: String,
    val periodCode: Any,
    val pretty: String,
    val pricePerArea: PropertyGuruUpdateListingRequestPricePerArea,
    val type: PropertyGuruUpdateListingRequestType,
    val valuation: Int,
    val valuationText: Any,
    val value: Int
)
