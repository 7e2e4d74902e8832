/*
 * Holds one GetUserSettings value, adding a nesting level between the response and the settings.
 */
package com.app.KFAgency.models

data class GetUserSettingsResult(
    val settings: GetUserSettings
)
