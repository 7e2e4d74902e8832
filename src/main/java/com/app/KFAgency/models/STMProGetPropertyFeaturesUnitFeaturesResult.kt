/*
 * Result wrapper holding the list of unit features; the list itself is non-null.
 */
package com.app.KFAgency.models

data class STMProGetPropertyFeaturesUnitFeaturesResult(
    val unitFeatures: List<STMProGetPropertyFeaturesUnitFeaturesUnitFeature>
)
