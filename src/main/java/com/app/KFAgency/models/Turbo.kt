/*
 * Immutable pair of a country code string and an integer price version.
 */
package com.app.KFAgency.models

data class Turbo(
    val countryCode: String,
    val priceVersion: Int
)
