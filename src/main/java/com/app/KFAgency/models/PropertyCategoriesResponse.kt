/*
 * Pairs the category result with the server status block as one response.
 */
package com.app.KFAgency.models

data class PropertyCategoriesResponse(
        val result: PropertyCategoriesResult,
        val serverResponse: PropertyCategoriesServerResponse
)
