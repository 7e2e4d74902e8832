/*
 * Has the same three fields as GetListingDetailsResponseFloorArea but is a separate,
 * non-interchangeable type.
 */
package com.app.KFAgency.models

data class GetListingDetailsResponseFloorAreaX(
    val text: String,
    val unit: String,
    val value: Double
)
