/*
 * Bundles the filters for a property location search: address, lat/lng with radious and
 * distance_unit, min/max bounds, and id lists for category, district and type.
 */
package com.app.KFAgency.models

data class GetPropertyLocationRequest(
    val address: String,
    val category_id: ArrayList<Int>,
    val distance_unit: String,
    val district: ArrayList<Int>,
    val district_id: Int,
    val lat: Double,
    val lng: Double,
    val max_bedrooms: Int,
    val max_price: Long,
    val max_psf: Any,
    val max_size: Long,
    val min_bedrooms: Int,
    val min_price: Long,
    val min_psf: Any,
    val min_size: Long,
    val radious: Double,
    val type: ArrayList<Int>
)
