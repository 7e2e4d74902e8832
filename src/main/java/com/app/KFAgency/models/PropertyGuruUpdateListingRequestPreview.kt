/*
 * Holds a single desktop preview string for a listing update request.
 */
package com.app.KFAgency.models

data class PropertyGuruUpdateListingRequestPreview(
    val desktop: String
)
