/*
 * Same shape as the expiry type: a date string plus an Int unix value.
 */
package com.app.KFAgency.models

data class PropertyGuruUpdateListingRequestFirstPosted(
    val date: String,
    val unix: Int
)
