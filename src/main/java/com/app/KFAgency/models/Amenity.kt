/*
 * Holds one amenity as a code paired with its text.
 */
package com.app.KFAgency.models

data class Amenity(
    val code: String,
    val text: String
)
