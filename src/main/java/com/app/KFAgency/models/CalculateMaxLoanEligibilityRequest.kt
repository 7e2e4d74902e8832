/*
 * Bundles MaxLoanRequest entries under brrowers with a type_of_property string.
 */
package com.app.KFAgency.models

data class CalculateMaxLoanEligibilityRequest(
    val brrowers: ArrayList<MaxLoanRequest>,
    val type_of_property: String
)
