/*
 * Groups an integer iwaa value with an Error object and a numeric log_id.
 */
package com.app.KFAgency.models

data class IncomeWeightedResult(

    val iwaa: Int,
    val error: Error,
    val log_id: Number
)
