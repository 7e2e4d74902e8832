/*
 * Holds the description, keywords and title text of a listing update request.
 */
package com.app.KFAgency.models

data class PropertyGuruUpdateListingRequestMetas(
    val description: String,
    val keywords: String,
    val title: String
)
