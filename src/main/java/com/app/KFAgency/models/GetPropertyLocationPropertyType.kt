/*
 * Describes a property type by id, title and description, together with its list of code records.
 */
package com.app.KFAgency.models

data class GetPropertyLocationPropertyType(
    val code: List<GetPropertyLocationCode>,
    val description: String,
    val id: Int,
    val title: String
)
