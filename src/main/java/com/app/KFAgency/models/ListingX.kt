/*
 * Same shape as Listing, but its locale and preview fields use GetListingDetailsResponse types.
 */
package com.app.KFAgency.models

data class ListingX(
    val api: String,
    val desktop: String,
    val desktopByLocales: GetListingDetailsResponseDesktopByLocales,
    val internal: String,
    val mobile: String,
    val preview: GetListingDetailsResponsePreview
)
