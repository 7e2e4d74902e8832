/*
 * Holds one property record: developer, name, tenure and type each given as code and text, floor
 * and unit counts, topMonth and topYear, and a list of amenities.
 */
package com.app.KFAgency.models

data class PropertyGuruUpdateListingRequestPropertyX(
    val amenities: List<Amenity>,
    val developer: String,
    val floors: Int,
    val id: Int,
    val name: String,
    val newProject: Boolean,
    val statusCode: String,
    val temporaryId: Any,
    val tenureCode: String,
    val tenureText: String,
    val topMonth: Int,
    val topYear: Int,
    val totalUnits: Int,
    val typeCode: String,
    val typeGroup: String,
    val typeText: String
)
