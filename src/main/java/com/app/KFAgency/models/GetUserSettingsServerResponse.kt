/*
 * Carries code, success flag and message with the same shape as
 * GetSTMProPortalsResponseServerResponse, but as a separate type.
 */
package com.app.KFAgency.models

data class GetUserSettingsServerResponse(
    val code: Int,
    val isSuccess: Boolean,
    val message: String
)
