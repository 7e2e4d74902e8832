/*
 * One search hit with every value held as a string, so callers must parse coordinates; LONGITUDE
 * and LONGTITUDE are separate fields.
 */
package com.app.KFAgency.models

data class LocationListingOneMapResponseResult(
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
