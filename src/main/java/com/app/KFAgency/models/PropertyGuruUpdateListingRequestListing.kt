/*
 * Groups a listing's api, desktop, internal and mobile strings with nested desktop-by-locale and
 * preview objects.
 */
package com.app.KFAgency.models

data class PropertyGuruUpdateListingRequestListing(
    val api: String,
    val desktop: String,
    val desktopByLocales: PropertyGuruUpdateListingRequestDesktopByLocales,
    val internal: String,
    val mobile: String,
    val preview: PropertyGuruUpdateListingRequestPreview
)
