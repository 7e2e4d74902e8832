/*
 * Immutable value with a district's id, name and description; equality compares all three.
 */
package com.app.KFAgency.models

data class SaveSTMProDetailsResponseDistrict(
    val district_description: String,
    val district_name: String,
    val id: Int
)
