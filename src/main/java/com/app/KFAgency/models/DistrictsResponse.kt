/*
 * Groups a Results value with a ServerResponse in one read-only data class.
 */
package com.app.KFAgency.models

data class DistrictsResponse(
    val result: Results,
    val serverResponse: ServerResponse
)
