/*
 * Pairs a calculator categories result with a ServerResponse in one value.
 */
package com.app.KFAgency.models

data class CalculatorResponse(
    val result: CalculatorCategoriesResponse,
    val serverResponse: ServerResponse
)
