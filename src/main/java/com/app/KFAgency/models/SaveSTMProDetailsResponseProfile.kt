/*
 * Holds the profile part of a save-details response; fields typed Any carry values whose concrete
 * type the class leaves open.
 */
package com.app.KFAgency.models

data class SaveSTMProDetailsResponseProfile(
    val address: Any,
    val avatar: String,
    val birth_date: String,
    val blood_group: Any,
    val cea_number: String,
    val city: Any,
    val city_id: Any,
    val contact_number: String,
    val country: Any,
    val country_id: Any,
    val gender: Any,
    val latitude: Any,
    val longitude: Any,
    val position: String,
    val state: Any,
    val state_id: Any
)
