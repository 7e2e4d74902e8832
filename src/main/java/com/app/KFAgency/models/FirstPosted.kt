/*
 * Stores a date as text together with an Int unix value.
 */
package com.app.KFAgency.models

data class FirstPosted(
    val date: String,
    val unix: Int
)
