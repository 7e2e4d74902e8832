/*
 * Immutable floor area holder whose value is numeric, unlike the string-valued FloorArea.
 */
package com.app.KFAgency.models

data class FloorAreaX(
    val text: String,
    val unit: String,
    val value: Double
)
