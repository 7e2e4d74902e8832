/*
 * Stores an area as a Double value alongside its text and unit strings.
 */
package com.app.KFAgency.models

data class GetListingDetailsResponseFloorArea(
    val text: String,
    val unit: String,
    val value: Double
)
