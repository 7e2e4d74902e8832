/*
 * Pairs text and value, both typed Any, so neither field has a checked type.
 */
package com.app.KFAgency.models

data class GetListingDetailsResponseExtrarooms(
    val text: Any,
    val value: Any
)
