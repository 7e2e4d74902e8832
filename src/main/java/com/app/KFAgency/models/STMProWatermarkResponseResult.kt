/*
 * Combines a list of listing watermark images with an untyped, non-null user watermark image.
 */
package com.app.KFAgency.models

data class STMProWatermarkResponseResult(
    val listing_watermark_iamges: List<STMProWatermarkResponseListingWatermarkIamges>,
    val user_watermark_image: Any
)
