/*
 * Describes one property photo by id, with its caption and file URL.
 */
package com.app.KFAgency.models

data class ICBPropertyDetailsPhoto(
    val caption: String,
    val file_url: String,
    val photo_id: Int
)
