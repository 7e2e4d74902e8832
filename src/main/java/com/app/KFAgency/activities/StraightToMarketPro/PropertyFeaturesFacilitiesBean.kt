/*
 * Describes one facility with nullable codes, text and image, plus a mutable isSelected flag that
 * can change after construction.
 */
package com.app.KFAgency.activities.StraightToMarketPro

import com.app.KFAgency.models.STMProGetPropertyFeaturesFacilitiesCode

data class PropertyFeaturesFacilitiesBean(
    val code: List<STMProGetPropertyFeaturesFacilitiesCode>?,
    val description: String?,
    val id: Int,
    val image: String?,
    val title: String?,
    var isSelected:Boolean
)
