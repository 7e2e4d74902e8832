/*
 * Holds a date String alongside an Int unix value, and both are read-only.
 */
package com.app.KFAgency.models

data class Expiry(
    val date: String,
    val unix: Int
)
