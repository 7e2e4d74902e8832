/*
 * Records one update twice, as a date string and an Int unix value.
 */
package com.app.KFAgency.models

data class GetListingDetailsResponseUpdated(
    val date: String,
    val unix: Int
)
