/*
 * Holds text, unit and value all typed Any, unlike the Double-valued floor area.
 */
package com.app.KFAgency.models

data class GetListingDetailsResponseLandArea(
    val text: Any,
    val unit: Any,
    val value: Any
)
