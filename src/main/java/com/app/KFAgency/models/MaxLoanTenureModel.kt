/*
 * Mutable record that pairs an id with an age and two income values stored as text.
 */
package com.app.KFAgency.models

data class MaxLoanTenureModel(
    val id: Int,
    var age: Int,
    var fixedIncome: String,
    var variable: String
)
