/*
 * Wraps the listing's link data in a single ListingX property.
 */
package com.app.KFAgency.models

data class GetListingDetailsResponseUrls(
    val listing: ListingX
)
