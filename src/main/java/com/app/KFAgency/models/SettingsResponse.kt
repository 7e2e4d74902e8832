/*
 * Joins settings data with its own code, success and message status.
 */
package com.app.KFAgency.models

data class SettingsResponse (
    val result : SettingsResult,
    val serverResponse: SettingsServerResponse
    )
