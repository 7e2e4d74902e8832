/*
 * Describes a property project by id, name, floor and unit counts, and type code, group and text.
 */
package com.app.KFAgency.models

data class PropertyX(
    val amenities: List<Any>,
    val developer: Any,
    val floors: Int,
    val id: Int,
    val name: String,
    val newProject: Boolean,
    val statusCode: Any,
    val temporaryId: Any,
    val tenureCode: Any,
    val tenureText: Any,
    val topMonth: Any,
    val topYear: Any,
    val totalUnits: Int,
    val typeCode: String,
    val typeGroup: String,
    val typeText: String
)
