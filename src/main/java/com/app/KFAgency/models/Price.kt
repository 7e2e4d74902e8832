/*
 * Mutable price record where every field can be reassigned, and only the BigDecimal amount may be
 * null.
 */
package com.app.KFAgency.models

import java.math.BigDecimal

data class Price(

	var currency: String,
	var periodCode: String,
	var pretty: String,
	var pricePerArea: String,
	var type: TypeRequestModel,
	var valuation: String,
	var value: BigDecimal?,
)
