/*
 * Reports a response's server status as a code, a success flag and a message.
 */
package com.app.KFAgency.models

import java.io.Serializable

data class UnitDetailsResponseServerResponse(
    val code: Int,
    val isSuccess: Boolean,
    val message: String
): Serializable
