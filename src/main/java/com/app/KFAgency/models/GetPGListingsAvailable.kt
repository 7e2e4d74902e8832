/*
 * Pairs a date string with a unix value stored as a 32-bit Int.
 */
package com.app.KFAgency.models

data class GetPGListingsAvailable(
    val date: String,
    val unix: Int
)
