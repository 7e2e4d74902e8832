/*
 * Pairs a bathroom entry's display text with an integer value.
 */
package com.app.KFAgency.models

data class PropertyGuruUpdateListingRequestBathrooms(
    val text: String,
    val value: Int
)
