/*
 * Status block with code, success flag and message, shaped like the CakculateBsdAndAbsdPro
 * ServerResponse.
 */
package com.app.KFAgency.models.CalculateHousingLoans

data class ServerResponse(
    val code: Int,
    val isSuccess: Boolean,
    val message: String
)
