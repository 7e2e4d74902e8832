/*
 * Holds one user's profile details; only avatar and birth_date are typed String, while every other
 * field is Any and must be checked or cast before use.
 */
package com.app.KFAgency.models

data class UpdateProfile(
    val address: Any,
    val avatar: String,
    val birth_date: String,
    val blood_group: Any,
    val cea_number: Any,
    val city: Any,
    val city_id: Any,
    val contact_number: Any,
    val country: Any,
    val country_id: Any,
    val gender: Any,
    val latitude: Any,
    val longitude: Any,
    val position: Any,
    val state: Any,
    val state_id: Any
)
