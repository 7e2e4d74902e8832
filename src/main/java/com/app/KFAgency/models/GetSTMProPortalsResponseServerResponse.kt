/*
 * Carries a status code, a success flag and a message as one immutable data value.
 */
package com.app.KFAgency.models

data class GetSTMProPortalsResponseServerResponse(
        val code: Int,
        val isSuccess: Boolean,
        val message: String
)
