/*
 * One unit feature: id is always present, while the code list, description, image and title may be
 * null.
 */
package com.app.KFAgency.models

data class STMProGetPropertyFeaturesUnitFeaturesUnitFeature(
    val code: List<STMProGetPropertyFeaturesUnitFeaturesCode>?,
    val description: String?,
    val id: Int,
    val image: String?,
    val title: String?
)
