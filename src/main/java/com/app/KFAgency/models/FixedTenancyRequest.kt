/*
 * Immutable value holder for a fixed tenancy: dates as strings, monthly rent, stamp duty and
 * premiums as doubles, plus a flag and type strings.
 */
package com.app.KFAgency.models

data class FixedTenancyRequest(
    val considered: Boolean,
    val end_date: String,
    val rent_per_month: Double,
    val stamp_duty: Double,
    val start_date: String,
    val type_of_rent: String,
    val premium_residential: Double,
    val premium_non_residential: Double,
    val property_type: String
)
