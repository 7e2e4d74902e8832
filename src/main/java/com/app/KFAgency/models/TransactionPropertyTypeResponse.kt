/*
 * Immutable data class pairing a property type result with its server response.
 */
package com.app.KFAgency.models

data class TransactionPropertyTypeResponse(
    val result: PropertyTypeResult,
    val serverResponse: ServerResponse
)
