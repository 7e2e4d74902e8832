/*
 * Status block made of an Int code, a success flag and a message.
 */
package com.app.KFAgency.models

data class RentalYieldGrossServerResponse(
    val code: Int,
    val isSuccess: Boolean,
    val message: String
)
