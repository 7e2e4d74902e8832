/*
 * Holds an agency's id and name, with the two license fields typed as nullable Any.
 */
package com.app.KFAgency.models

data class Agency(val ceaLicenseNumber: Any?, val id: Int, val licenseId: Any?, val name: String)
