/*
 * Holds the list of unit-details entries carried inside a response result.
 */
package com.app.KFAgency.models

import java.io.Serializable

data class UnitDetailsResponseResult(
    val data: List<UnitDetailsResponseData>
): Serializable
