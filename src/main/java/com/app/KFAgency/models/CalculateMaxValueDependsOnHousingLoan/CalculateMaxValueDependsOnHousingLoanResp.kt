/*
 * Wraps the housing-loan limit result together with its server status block.
 */
package com.app.KFAgency.models.CalculateMaxValueDependsOnHousingLoan

data class CalculateMaxValueDependsOnHousingLoanResp(
    val result: Result,
    val serverResponse: ServerResponse
)
