/*
 * Holds one user profile as immutable values; avatar is required, most text fields may be null,
 * and Any-typed location fields accept any non-null value.
 */
package com.app.KFAgency.models

data class Profile(
    val address: String?,
    val avatar: String,
    val birth_date: String?,
    val blood_group: String?,
    val cea_number: String?,
    val city: String?,
    val city_id: String?,
    val contact_number: String?,
    val country: Any,
    val country_id: Any,
    val gender: String?,
    val latitude: Any,
    val longitude: Any,
    val position: String?,
    val state: Any,
    val state_id: Any
)
