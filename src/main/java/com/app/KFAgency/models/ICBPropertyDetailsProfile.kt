/*
 * Holds profile fields for one person; many location fields are typed Any, so callers must check
 * the runtime type before using them.
 */
package com.app.KFAgency.models

data class ICBPropertyDetailsProfile(
    val address: Any,
    val avatar: String,
    val birth_date: String,
    val blood_group: Any,
    val cea_number: String,
    val city: Any,
    val city_id: Any,
    val contact_number: String?,
    val country: Any,
    val country_id: Any,
    val gender: String,
    val latitude: Any,
    val longitude: Any,
    val position: String,
    val state: Any,
    val state_id: Any
)
