/*
 * Pairs a furnishing code with its display text, and neither may be null.
 */
package com.app.KFAgency.models

data class GetPGListingsPropertyUnit(
    val furnishingCode: String,
    val furnishingText: String
)
