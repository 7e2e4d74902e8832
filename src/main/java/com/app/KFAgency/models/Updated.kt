/*
 * Pairs a text date with an Int unix value, both read-only.
 */
package com.app.KFAgency.models

data class Updated(
    val date: String,
    val unix: Int
)
