/*
 * Holds a single reference-type string as an immutable data class value.
 */
package com.app.KFAgency.models

data class Tracking(
    val refType: String
)
