/*
 * Holds a single non-null en string; equality and copy are generated from it.
 */
package com.app.KFAgency.models

data class GetListingDetailsResponseDesktopByLocales(
    val en: String
)
