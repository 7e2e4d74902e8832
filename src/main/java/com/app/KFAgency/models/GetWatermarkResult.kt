/*
 * Holds a list of ListingWatermarkIamges entries alongside exactly one UserWatermarkImage.
 */
package com.app.KFAgency.models

data class GetWatermarkResult(
    val listing_watermark_iamges: List<ListingWatermarkIamges>,
    val user_watermark_image: UserWatermarkImage
)
