/*
 * Holds a single desktop string for a listing preview.
 */
package com.app.KFAgency.models

data class GetListingDetailsResponsePreview(
    val desktop: String
)
