/*
 * Immutable value holding a district's id, name and description, with field-by-field equality.
 */
package com.app.KFAgency.models

data class RestoreListingResponseDistrict(
    val district_description: String,
    val district_name: String,
    val id: Int
)
