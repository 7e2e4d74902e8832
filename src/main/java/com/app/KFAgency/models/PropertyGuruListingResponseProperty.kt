/*
 * Carries a required property id plus a temporaryId that may be null.
 */
package com.app.KFAgency.models

data class PropertyGuruListingResponseProperty(
    val id: Int,
    val temporaryId: Int?
)
