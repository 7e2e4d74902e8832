/*
 * Holds one feature as a code paired with its text.
 */
package com.app.KFAgency.models

data class Feature(
    val code: String,
    val text: String
)
