/*
 * Wraps the facility list, which is non-null though possibly empty.
 */
package com.app.KFAgency.models

data class STMProGetPropertyFeaturesFacilitiesResult(
    val facilities: List<STMProGetPropertyFeaturesFacilitiesFacility>
)
