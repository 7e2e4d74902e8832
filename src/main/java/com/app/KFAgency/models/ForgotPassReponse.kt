/*
 * Combines a ForgotPassResult error list with a ForgotPassServerResponse status block.
 */
package com.app.KFAgency.models

data class ForgotPassReponse(
    val result: ForgotPassResult,
    val serverResponse: ForgotPassServerResponse
)
