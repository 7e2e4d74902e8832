/*
 * Pairs a floor area's display text and unit with its numeric Double value.
 */
package com.app.KFAgency.models

data class GetPGListingsFloorArea(
    val text: String,
    val unit: String,
    val value: Double
)
