/*
 * Immutable image entry pairing a numeric id with its name and URL.
 */
package com.app.KFAgency.models

data class SearchImage(
    val image_id: Int,
    val image_name: String,
    val image_url: String
)
