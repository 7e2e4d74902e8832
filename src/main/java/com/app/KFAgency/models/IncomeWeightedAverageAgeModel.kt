/*
 * Holds one row of age and income inputs keyed by id, with incomes kept as strings.
 */
package com.app.KFAgency.models

data class IncomeWeightedAverageAgeModel(

    val id: Int,
    var age: Int,
    var grossMonthlyIncome: String,
    var variable_income: String
)
