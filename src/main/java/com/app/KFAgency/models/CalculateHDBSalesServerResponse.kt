/*
 * Carries an integer code, a success flag and a message as one immutable value.
 */
package com.app.KFAgency.models

data class CalculateHDBSalesServerResponse(
    val code: Int,
    val isSuccess: Boolean,
    val message: String
)
