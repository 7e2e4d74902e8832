/*
 * Immutable text, type and value strings; @Keep preserves the class through shrinking.
 */
package com.app.KFAgency.models

import androidx.annotation.Keep

@Keep
data class Comparison(
    val text: String,
    val type: String,
    val value: String
)
