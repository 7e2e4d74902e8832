/*
 * Links one listingId to its set of charge amounts.
 */
package com.app.KFAgency.models

data class GetCreditCostsResponseResult(
    val charges: GetCreditCostsResponseCharges,
    val listingId: Int
)
