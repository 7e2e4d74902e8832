/*
 * Holds an agency's id, name and ceaLicenseNumber, all non-null.
 */
package com.app.KFAgency.models

data class GetListingDetailsResponseAgency(
    val ceaLicenseNumber: String,
    val id: Int,
    val name: String
)
