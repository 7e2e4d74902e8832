/*
 * Pairs an Int bathroom value with its text; data class equality compares both fields.
 */
package com.app.KFAgency.models

data class GetPGListingsBathrooms(
    val text: String,
    val value: Int
)
