/*
 * Mutable holder of floor area text, unit and value, all kept as strings.
 */
package com.app.KFAgency.models

data class FloorArea(
	var text: String,
	var unit: String,
	var value: String
	)
