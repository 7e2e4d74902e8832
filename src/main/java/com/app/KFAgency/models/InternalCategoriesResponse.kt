/*
 * Pairs an internal categories result with its ServerResponse in one immutable value.
 */
package com.app.KFAgency.models

data class InternalCategoriesResponse(
    val result: InternalCategoriesResult,
    val serverResponse: ServerResponse
)
