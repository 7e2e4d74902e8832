/*
 * Holds a single description string in the en field.
 */
package com.app.KFAgency.models

data class PropertyGuruUpdateListingRequestDescriptions(
    val en: String
)
