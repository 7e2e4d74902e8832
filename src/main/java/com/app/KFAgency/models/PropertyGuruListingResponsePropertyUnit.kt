/*
 * Wraps one non-null integer id, used as the unit inside a listing response.
 */
package com.app.KFAgency.models

data class PropertyGuruListingResponsePropertyUnit(
    val id: Int
)
