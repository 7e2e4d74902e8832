/*
 * Data holder for the list of furnishing options in a property-features result.
 */
package com.app.KFAgency.models

data class STMProGetPropertyFeaturesFurnishingOptionsResult(
    val furnishing_options: List<STMProGetPropertyFeaturesFurnishingOptionsFurnishingOption>
)
