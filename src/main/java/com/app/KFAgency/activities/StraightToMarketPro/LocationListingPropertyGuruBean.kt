/*
 * Holds one suggestion entry where every field except totalWeight may be null, so readers must
 * check.
 */
package com.app.KFAgency.activities.StraightToMarketPro

data class LocationListingPropertyGuruBean(
    val displayDescription: String?,
    val displayText: String?,
    val displayType: String?,
    val objectId: String?,
    val objectType: String?,
    val properties: Properties?,
    val totalWeight: Int
)
