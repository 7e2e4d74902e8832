/*
 * Immutable pair of a type label and an integer value, compared by content.
 */
package com.app.KFAgency.models

data class Perf(
    val type: String,
    val value: Int
)
