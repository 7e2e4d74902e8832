/*
 * Pairs a path with a portrait_path for listing watermark images.
 */
package com.app.KFAgency.models

data class ListingWatermarkIamges(
    val path: String,
    val portrait_path: String
)
