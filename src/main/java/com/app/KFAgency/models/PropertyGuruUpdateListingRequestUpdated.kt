/*
 * Holds an update time as a date string and an Int unix value.
 */
package com.app.KFAgency.models

data class PropertyGuruUpdateListingRequestUpdated(
    val date: String,
    val unix: Int
)
