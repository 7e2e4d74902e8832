/*
 * Groups the listing's date records, each a separate nested type, with a timezone string;
 * available is typed Any, so callers must cast it before use.
 */
package com.app.KFAgency.models

data class PropertyGuruUpdateListingRequestDates(
    val available: Any,
    val created: PropertyGuruUpdateListingRequestCreated,
    val expiry: PropertyGuruUpdateListingRequestExpiry,
    val firstPosted: PropertyGuruUpdateListingRequestFirstPosted,
    val lastPosted: PropertyGuruUpdateListingRequestLastPosted,
    val timezone: String,
    val updated: PropertyGuruUpdateListingRequestUpdated
)
