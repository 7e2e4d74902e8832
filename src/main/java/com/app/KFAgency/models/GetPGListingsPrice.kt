/*
 * Price values; periodCode and valuationText are nullable Any, so check for null and the actual
 * type before use.
 */
package com.app.KFAgency.models

data class GetPGListingsPrice(
    val completed: Int,
    val currency: String,
    val periodCode: Any?,
    val pretty: String,
    val pricePerArea: PricePerArea,
    val type: GetPGListingsType,
    val valuation: Int,
    val valuationText: Any?,
    val value: Int
)
