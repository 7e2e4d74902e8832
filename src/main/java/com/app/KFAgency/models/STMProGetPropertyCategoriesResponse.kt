/*
 * Wraps the categories result together with its server status, neither of which is nullable.
 */
package com.app.KFAgency.models

data class STMProGetPropertyCategoriesResponse(
    val result: STMProGetPropertyCategoriesResult,
    val serverResponse: STMProGetPropertyCategoriesServerResponse
)
