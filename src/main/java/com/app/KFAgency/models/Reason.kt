/*
 * Holds one reason as a code paired with its text.
 */
package com.app.KFAgency.models

data class Reason(
    val code: String,
    val text: String
)
