/*
 * Holds one timeline row's display strings plus a mutable progress flag.
 */
package com.app.KFAgency.activities.calculators.calculator_types.ProgressivePayments

data class ListItem(
    val headerTitle: String,
    val tenure: String,
    val cashCPF: String,
    val amountPerMonth: String,
    val disbursement: String,
    var progress: Boolean
)
