/*
 * Holds a status code, a success flag and a message, but no calculation figures.
 */
package com.app.KFAgency.models

data class CalculateHDBBankServerResponse(
    val code: Int,
    val isSuccess: Boolean,
    val message: String
)
