/*
 * Groups listing id, expected credit and user id as three immutable Int values.
 */
package com.app.KFAgency.models

data class RepostListingRequest(
    val listingId: Int,
    val expectedCredit: Int,
    val userId: Int
)
