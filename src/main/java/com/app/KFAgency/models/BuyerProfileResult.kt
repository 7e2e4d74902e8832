/*
 * Holds the buyer profiles list that a BuyerProfileResponse carries as its result.
 */
package com.app.KFAgency.models

data class BuyerProfileResult(
    val buyer_profiles: List<BuyerProfile>
)
