/*
 * Status block with a numeric code, a success flag and a message text.
 */
package com.app.KFAgency.models.MonthlyRepayments

data class ServerResponse(
    val code: Int,
    val isSuccess: Boolean,
    val message: String
)
