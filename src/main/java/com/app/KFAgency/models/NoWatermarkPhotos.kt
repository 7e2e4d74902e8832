/*
 * Holds a nullable photo id, caption and file URL for one photo.
 */
package com.app.KFAgency.models

data class NoWatermarkPhotos(
        val photo_id: Int?,
        val caption: String?,
        val file_url: String?
)
