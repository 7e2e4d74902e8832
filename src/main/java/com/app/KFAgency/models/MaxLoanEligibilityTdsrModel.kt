package com.app.KFAgency.models

/**
 * TDSR data for the max loan eligibility calculator
 * */

data class MaxLoanEligibilityTdsrModel(

    val id: Int,
    var age: Int,
    var fixedIncome: String,
    var variable: String,
    var creditCard: String,
    var homeLoan: String,
    var carLoan: String,
    var otherCoomits: String
)
