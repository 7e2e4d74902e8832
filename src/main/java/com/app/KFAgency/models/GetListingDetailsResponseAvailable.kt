/*
 * Pairs a date string with an integer unix value, compared by content.
 */
package com.app.KFAgency.models

data class GetListingDetailsResponseAvailable(
    val date: String,
    val unix: Int
)
