/*
 * Wraps a single English headline string in an immutable value object.
 */
package com.app.KFAgency.models

data class Headlines(
    val en: String
)
