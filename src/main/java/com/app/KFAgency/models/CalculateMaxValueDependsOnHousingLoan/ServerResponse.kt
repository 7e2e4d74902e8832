/*
 * Status block with a numeric code, a success flag and a message that accompany the result.
 */
package com.app.KFAgency.models.CalculateMaxValueDependsOnHousingLoan

data class ServerResponse(
    val code: Int,
    val isSuccess: Boolean,
    val message: String
)
