/*
 * Describes one property with address parts, coordinates, size, bedrooms, price, status and
 * photos.
 */
package com.app.KFAgency.models

/**
 * Coordinates and price are kept as strings, and local_id takes a value of any type but cannot be
 * null.
 */
data class StmPro(
    val address: String,
    val count: Int,
    val district: String,
    val id: Int,
    val lat: String,
    val lng: String,
    val local_id: Any,
    val no_of_bedrooms: Int,
    val photos: List<Photo>,
    val price: String,
    val property_name: String,
    val property_status: String,
    val property_type: GetPropertyLocationPropertyType,
    val propertyguru_id: String,
    val size: Int,
    val street_name: String,
    val street_number: String
)
