/*
 * Holds a latitude and longitude pair as doubles.
 */
package com.app.KFAgency.models

data class Coordinates(
    val lat: Double,
    val lng: Double
)
