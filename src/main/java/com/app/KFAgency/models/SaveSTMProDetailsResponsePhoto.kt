/*
 * Holds a photo's id, caption and file_url; equality compares all three fields.
 */
package com.app.KFAgency.models

data class SaveSTMProDetailsResponsePhoto(
    val caption: String,
    val file_url: String,
    val photo_id: Int
)
