/*
 * Wraps the terms-and-conditions result together with the reply's ServerResponse object.
 */
package com.app.KFAgency.models

data class TermsConditionsResponse(
    val result: TermsConditionsResult,
    val serverResponse: ServerResponse
)
