/*
 * Holds a background image and a banner list; Gson maps the background_image JSON key to
 * backgroundImage.
 */
package com.app.KFAgency.models

import com.google.gson.annotations.SerializedName

data class BackgroundImageResult(
    @SerializedName("background_image")
    val backgroundImage: String,
    val banners: ArrayList<Banners>
)
