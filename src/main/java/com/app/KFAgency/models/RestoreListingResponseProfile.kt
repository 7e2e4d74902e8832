/*
 * Holds profile values as immutable fields; most are typed Any, so callers must cast or type-check
 * them before use.
 */
package com.app.KFAgency.models

data class RestoreListingResponseProfile(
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
    val position: String,
    val state: Any,
    val state_id: Any
)
