/*
 * Holds four Double inputs, so tenure may also carry a fractional value.
 */
package com.app.KFAgency.models

data class CalculateProgressiveRequest(
    val loan_percentage: Double,
    val sale_price: Double,
    val interest_rate: Double,
    val tenure: Double
)
