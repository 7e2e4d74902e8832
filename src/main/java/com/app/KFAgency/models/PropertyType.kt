/*
 * Describes a property type by id, name and description; only name can be reassigned.
 */
package com.app.KFAgency.models

data class PropertyType(
    val description: String,
    val id: Int,
    var name: String
)
