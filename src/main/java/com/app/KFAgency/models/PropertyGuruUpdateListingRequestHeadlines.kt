/*
 * Holds a single headline string in the en field.
 */
package com.app.KFAgency.models

data class PropertyGuruUpdateListingRequestHeadlines(
    val en: String
)
