package com.app.KFAgency.models

/**
 * One rent period of a variable tenancy, under the names SaveTenancyRent reads back.
 */
data class Rent(
    val end_date: String,
    val rent_per_month: Double,
    val start_date: String
)
