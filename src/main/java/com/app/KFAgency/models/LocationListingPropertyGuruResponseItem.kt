/*
 * Immutable value for one location search result, holding display strings, an object id and type,
 * nested properties and an integer weight.
 */
package com.app.KFAgency.models

data class LocationListingPropertyGuruResponseItem(
    val displayDescription: String,
    val displayText: String,
    val displayType: String,
    val objectId: String,
    val objectType: String,
    val properties: Properties,
    val totalWeight: Int
) {
}
