/*
 * Holds a title only as the single string under en.
 */
package com.app.KFAgency.models

data class GetListingDetailsResponseTitles(
    val en: String
)
