/*
 * Holds a maintenance fee: its period code, display text and integer amount.
 */
package com.app.KFAgency.models

data class GetListingDetailsResponseMaintenanceFee(
    val periodeCode: String,
    val pretty: String,
    val value: Int
)
