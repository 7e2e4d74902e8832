/*
 * Bundles a search result and its server response as one immutable value.
 */
package com.app.KFAgency.models

data class ProjectSearchResponse(
    val result: SearchResult,
    val serverResponse: ServerResponse
)
