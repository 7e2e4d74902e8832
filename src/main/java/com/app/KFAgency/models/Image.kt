/*
 * Describes one image by numeric id, name and URL string.
 */
package com.app.KFAgency.models

data class Image(
    val image_id: Int,
    val image_name: String,
    val image_url: String
)
