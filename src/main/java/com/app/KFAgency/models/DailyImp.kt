/*
 * Holds one type label paired with an integer value.
 */
package com.app.KFAgency.models

data class DailyImp(
    val type: String,
    val value: Int
)
