package com.app.KFAgency.models

/**
 * Holds one furnishing option; every field except id may be null.
 */
data class STMProGetPropertyFeaturesFurnishingOptionsFurnishingOption(
    val code: List<STMProGetPropertyFeaturesFurnishingOptionsCode>?,
    val description: String?,
    val id: Int,
    val image: String?,
    val title: String?
)
