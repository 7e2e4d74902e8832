/*
 * Records a creation moment as a date string and an Int unix value.
 */
package com.app.KFAgency.models

data class PropertyGuruUpdateListingRequestCreated(
    val date: String,
    val unix: Int
)
