/*
 * Bundles a variable tenancy request: a considered flag, two premiums, a Rent list, stamp duty,
 * and property and rent types.
 */
package com.app.KFAgency.models

data class VariableTenancyRequest(
    val considered: Boolean,
    val premium_residential: Double,
    val premium_non_residential: Double,
    val property_type: String,
    val rent: List<Rent>,
    val stamp_duty: Double,
    val type_of_rent: String
)
