/*
 * Pairs the countries result with its ServerResponse status.
 */
package com.app.KFAgency.models

data class CountriesResponse(
    val result: CountriesResult,
    val serverResponse: ServerResponse
)
