/*
 * Immutable record of one property listing with photos, type, price and location details.
 */
package com.app.KFAgency.models

/**
 * lat, lng and street_number may be null, and local_id is typed Any, so readers must check or cast
 * them.
 */
data class DataX(
    val address: String,
    val count: Int,
    val district: String,
    val id: Int,
    val lat: String?,
    val lng: String?,
    val local_id: Any,
    val no_of_bedrooms: Int,
    val photos: List<SearchProjectPhoto>,
    val price: String,
    val property_name: String,
    val property_status: String,
    val property_type: SearchProjectPropertyType,
    val propertyguru_id: String,
    val size: Int,
    val psf: String,
    val street_name: String,
    val street_number: String?
)
