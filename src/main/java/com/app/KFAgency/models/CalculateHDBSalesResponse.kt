/*
 * Pairs a CalculateHDBSalesResult with a CalculateHDBSalesServerResponse; neither property is
 * nullable.
 */
package com.app.KFAgency.models

data class CalculateHDBSalesResponse(
    val result: CalculateHDBSalesResult,
    val serverResponse: CalculateHDBSalesServerResponse
)
