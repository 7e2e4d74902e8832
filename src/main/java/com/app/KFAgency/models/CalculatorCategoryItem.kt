/*
 * Holds one calculator category, with its calculators kept in a mutable ArrayList.
 */
package com.app.KFAgency.models

data class CalculatorCategoryItem(
    val id: Int,
    val title: String,
    val description: String,
    val position: Int,
    val calculators: ArrayList<CalculatorX>
)
