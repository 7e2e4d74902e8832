/*
 * Holds one address search result with every field kept as text, including coordinates under both
 * LONGITUDE spellings.
 */
package com.app.KFAgency.activities.StraightToMarketPro

data class LocationListingOneMapBean(
    val ADDRESS: String,
    val BLK_NO: String,
    val BUILDING: String,
    val LATITUDE: String,
    val LONGITUDE: String,
    val LONGTITUDE: String,
    val POSTAL: String,
    val ROAD_NAME: String,
    val SEARCHVAL: String,
    val X: String,
    val Y: String
)
