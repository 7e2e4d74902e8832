/*
 * Wraps one action string, and equality compares only that string.
 */
package com.app.KFAgency.models

data class Suggestion(
    val action: String
)
