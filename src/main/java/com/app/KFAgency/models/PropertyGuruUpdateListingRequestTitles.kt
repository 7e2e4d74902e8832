/*
 * Wraps a single non-null string field named en.
 */
package com.app.KFAgency.models

data class PropertyGuruUpdateListingRequestTitles(
    val en: String
)
