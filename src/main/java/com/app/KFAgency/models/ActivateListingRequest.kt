/*
 * Carries expectedCredit and listingId as integers, while userId is nullable and may be null.
 */
package com.app.KFAgency.models

data class ActivateListingRequest(
    val expectedCredit: Int,
    val listingId: Int,
    val userId: Int?
)
