/*
 * Gross yield figures as Strings, alongside a numeric log_id and an untyped other_fees value.
 */
package com.app.KFAgency.models

data class RentalYieldGrossResult(
    val annual_gross_rental: String,
    val gross_rental_yield: String,
    val log_id: Number,
    val monthly_rental: String,
    val other_fees: Any,
    val property_price: String
)
