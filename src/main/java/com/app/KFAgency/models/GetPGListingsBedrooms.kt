/*
 * Pairs an Int bedroom value with its text; data class equality compares both fields.
 */
package com.app.KFAgency.models

data class GetPGListingsBedrooms(
    val text: String,
    val value: Int
)
