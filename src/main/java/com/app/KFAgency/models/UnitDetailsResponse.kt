/*
 * Pairs a unit-details result with the server status; being Serializable lets the whole tree be
 * written with Java serialization.
 */
package com.app.KFAgency.models

import java.io.Serializable

data class UnitDetailsResponse(
    val result: UnitDetailsResponseResult,
    val serverResponse: UnitDetailsResponseServerResponse
): Serializable
