/*
 * Carries an integer code, a success flag and a message.
 */
package com.app.KFAgency.models

data class BuyerProfileServerResponse(
    val code: Int,
    val isSuccess: Boolean,
    val message: String
)
