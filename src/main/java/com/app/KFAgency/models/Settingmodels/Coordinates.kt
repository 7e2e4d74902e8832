/*
 * Pairs latitude and longitude; either may be null, so check both.
 */
package com.app.KFAgency.models.Settingmodels

data class Coordinates(
    val lat: Double?,
    val lng: Double?
)
