/*
 * Mirrors GetListingDetailsResponseLandArea field for field as a separate type, with all three
 * fields typed Any.
 */
package com.app.KFAgency.models

data class GetListingDetailsResponseLandAreaX(
    val text: Any,
    val unit: Any,
    val value: Any
)
