/*
 * Combines a LatLng position with district name and id, a count, a numeric type and nine display
 * strings.
 */
package com.app.KFAgency.models

import com.google.android.gms.maps.model.LatLng

data class MarkerBean(
    val latLng: LatLng,
    val district_name : String,
    val district_id: Int,
    val count : Int,
    val type : Int,
    val price : String,
    val size : String,
    val bedrooms : String,
    val psf : String,
    val no_bed : String,
    val no_size : String
)
