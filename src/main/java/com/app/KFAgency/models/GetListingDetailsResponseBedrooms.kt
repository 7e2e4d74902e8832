/*
 * Pairs a text string with an integer value, compared by content.
 */
package com.app.KFAgency.models

data class GetListingDetailsResponseBedrooms(
    val text: String,
    val value: Int
)
