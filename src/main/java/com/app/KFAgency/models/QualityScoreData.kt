package com.app.KFAgency.models

/**
 * Same fields as PropertyGuruUpdateListingRequestQualityScoreData.
 */
data class QualityScoreData(
    val `1_user_photo`: Int,
    val `3_user_photos`: Int,
    val bathrooms: Int,
    val bedrooms: Int,
    val description: Int,
    val floorarea: Int,
    val floorplans: Int,
    val furnishing: Int,
    val landarea: Int,
    val location: Int,
    val price: Int,
    val property: Int,
    val property_photo: Int,
    val raw_score: Int,
    val score: Int,
    val unit_features: Int,
    val unit_number: Int,
    val videos_or_virtual_tours: Int
)
