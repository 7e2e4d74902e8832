/*
 * Pairs a bedroom entry's display text with an integer value.
 */
package com.app.KFAgency.models

data class PropertyGuruUpdateListingRequestBedrooms(
    val text: String,
    val value: Int
)
