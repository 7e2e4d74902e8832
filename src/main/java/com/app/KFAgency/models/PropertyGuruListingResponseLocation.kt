/*
 * Wraps one non-null integer id, used as the location inside a listing response.
 */
package com.app.KFAgency.models

data class PropertyGuruListingResponseLocation(
    val id: Int
)
