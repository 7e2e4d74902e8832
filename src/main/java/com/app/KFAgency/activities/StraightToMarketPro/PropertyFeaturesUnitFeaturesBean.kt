/*
 * Holds one unit feature with its codes, description, image and title, plus a mutable isSelected
 * flag for its selection state.
 */
package com.app.KFAgency.activities.StraightToMarketPro

import com.app.KFAgency.models.STMProGetPropertyFeaturesUnitFeaturesCode

public data class PropertyFeaturesUnitFeaturesBean(
    val code: List<STMProGetPropertyFeaturesUnitFeaturesCode?>?,
    val description: String?,
    val id: Int,
    val image: String?,
    val title: String?, var isSelected:Boolean
) {
}
