/*
 * Pairs an image path with a user name for a watermark image.
 */
package com.app.KFAgency.models

data class UserWatermarkImage(
    val path: String,
    val user_name: String
)
