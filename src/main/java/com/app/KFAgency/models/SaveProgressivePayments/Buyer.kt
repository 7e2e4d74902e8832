/*
 * Describes a buyer by nationality, profile text and an owned_property integer.
 */
package com.app.KFAgency.models.SaveProgressivePayments

data class Buyer(
    val nationality: String,
    val owned_property: Int,
    val profile: String
)
