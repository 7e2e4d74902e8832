/*
 * Carries the four gross rental yield figures, each held as a String.
 */
package com.app.KFAgency.models

data class RentalYieldGrossRequest(
    val annual_gross_rental: String,
    val gross_rental_yield: String,
    val monthly_rental: String,
    val property_price: String
)
