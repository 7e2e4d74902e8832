/*
 * Immutable price-per-area figure that pairs a Double value with its unit and reference strings.
 */
package com.app.KFAgency.models

data class PricePerArea(
	val reference: String,
	val unit: String,
	val value: Double
)
