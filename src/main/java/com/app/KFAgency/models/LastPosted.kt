/*
 * Pairs a non-null date string with an Int unix value, whose range ends at Int.MAX_VALUE.
 */
package com.app.KFAgency.models

data class LastPosted(
    val date: String,
    val unix: Int
)
