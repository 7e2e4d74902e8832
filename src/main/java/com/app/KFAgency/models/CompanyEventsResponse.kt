/*
 * Pairs a result with a server response in one immutable value.
 */
package com.app.KFAgency.models

data class CompanyEventsResponse(
    val result: ResultXV,
    val serverResponse: ServerResponseXV
)
