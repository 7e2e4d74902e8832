/*
 * Carries a reply's numeric status code, success flag and message text.
 */
package com.app.KFAgency.models

data class SaveSTMProDetailsResponseServerResponse(
    val code: Int,
    val isSuccess: Boolean,
    val message: String
)
