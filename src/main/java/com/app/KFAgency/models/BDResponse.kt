/*
 * Pairs a categories list result with the server response that comes back with it.
 */
package com.app.KFAgency.models

data class BDResponse(
    val result: BDCategoriesList,
    val serverResponse: ServerResponse
)
