/*
 * Immutable record of a photo's id, file URL and caption.
 */
package com.app.KFAgency.models

data class SearchProjectPhoto(
    val caption: String,
    val file_url: String,
    val photo_id: Int
)
