/*
 * Groups a listing's api, desktop, internal and mobile strings with preview data.
 */
package com.app.KFAgency.models

data class Listing(
    val api: String,
    val desktop: String,
    val desktopByLocales: DesktopByLocales,
    val internal: String,
    val mobile: String,
    val preview: Preview
)
