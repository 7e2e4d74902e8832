/*
 * Pairs this package's loan Result with its ServerResponse status as one object.
 */
package com.app.KFAgency.models.CalculateHousingLoans

data class CalculateHousingLoanResp(
    val result: Result,
    val serverResponse: ServerResponse
)
