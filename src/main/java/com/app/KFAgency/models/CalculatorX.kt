/*
 * Describes a single calculator entry: image, texts, a Boolean status and a position.
 */
package com.app.KFAgency.models

data class CalculatorX(
    val id: Int,
    val image: String,
    val title: String,
    val description: String,
    val status: Boolean,
    val position: Int
)
