/*
 * Holds three typed date objects, a timezone string, and three Any-typed fields that accept any
 * non-null value.
 */
package com.app.KFAgency.models

data class GetListingDetailsResponseDates(
    val available: GetListingDetailsResponseAvailable,
    val created: GetListingDetailsResponseCreated,
    val expiry: Any,
    val firstPosted: Any,
    val lastPosted: Any,
    val timezone: String,
    val updated: GetListingDetailsResponseUpdated
)
