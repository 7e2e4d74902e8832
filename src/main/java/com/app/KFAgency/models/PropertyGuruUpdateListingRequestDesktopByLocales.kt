/*
 * Wraps one string in the en field, the only locale present.
 */
package com.app.KFAgency.models

data class PropertyGuruUpdateListingRequestDesktopByLocales(
    val en: String
)
