/*
 * Immutable size, type and units record; inside this package the name Unit refers to this class,
 * not kotlin.Unit.
 */
package com.app.KFAgency.models

data class Unit(
    val size: String,
    val type: String,
    val units: Int
)
