/*
 * Wraps the list of countries under the countries key.
 */
package com.app.KFAgency.models

data class CountriesResult(
    val countries: List<Country>
)
