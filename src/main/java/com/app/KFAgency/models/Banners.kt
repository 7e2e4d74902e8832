/*
 * Holds one banner's name and image, plus an optional link that defaults to null.
 */
package com.app.KFAgency.models

data class Banners(
    val banner_name: String,
    val banner_image : String,
    val banner_link : String? = null
)
