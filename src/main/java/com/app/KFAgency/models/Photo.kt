/*
 * Immutable photo record: caption, file URL string and integer identifier.
 */
package com.app.KFAgency.models

data class Photo(
    val caption: String,
    val file_url: String,
    val photo_id: Int
)
