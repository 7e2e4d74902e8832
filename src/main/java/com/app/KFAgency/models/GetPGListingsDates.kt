/*
 * Groups a listing's available, created, expiry, posted and updated date records with a timezone
 * string.
 */
package com.app.KFAgency.models

data class GetPGListingsDates(
    val available: GetPGListingsAvailable,
    val created: Created,
    val expiry: Expiry,
    val firstPosted: FirstPosted,
    val lastPosted: LastPosted,
    val timezone: String,
    val updated: Updated
)
