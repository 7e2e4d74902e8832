/*
 * Holds a last-posted time as a date string and an Int unix value.
 */
package com.app.KFAgency.models

data class PropertyGuruUpdateListingRequestLastPosted(
    val date: String,
    val unix: Int
)
