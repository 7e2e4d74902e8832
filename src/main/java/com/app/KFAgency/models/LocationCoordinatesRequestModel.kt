/*
 * Mutable latitude/longitude pair; either value may be null or be reassigned after construction.
 */
package com.app.KFAgency.models

data class LocationCoordinatesRequestModel(
    var lat: Double?,
    var lng: Double?,
)
