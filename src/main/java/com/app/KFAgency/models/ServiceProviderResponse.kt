/*
 * Pairs the category list result with the ServerResponse status for one reply.
 */
package com.app.KFAgency.models

data class ServiceProviderResponse(
    val result: ServiceProvideCategoriesList,
    val serverResponse: ServerResponse
)
