/*
 * Wraps a settings result together with its status block, and both are non-null.
 */
package com.app.KFAgency.models

data class GetUserSettingsResponse(
    val result: GetUserSettingsResult,
    val serverResponse: GetUserSettingsServerResponse
)
