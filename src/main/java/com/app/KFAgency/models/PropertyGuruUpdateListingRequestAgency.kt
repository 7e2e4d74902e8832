/*
 * Immutable agency record holding ceaLicenseNumber, an integer id and a name, none nullable.
 */
package com.app.KFAgency.models

data class PropertyGuruUpdateListingRequestAgency(
    val ceaLicenseNumber: String,
    val id: Int,
    val name: String
)
