/*
 * Holds one facility entry; every field except id may be null.
 */
package com.app.KFAgency.models

data class STMProGetPropertyFeaturesFacilitiesFacility(
    val code: List<STMProGetPropertyFeaturesFacilitiesCode>?,
    val description: String?,
    val id: Int,
    val image: String?,
    val title: String?
)
