/*
 * Gson type token for parsing JSON into a nullable LocationRequestModel.
 */
package com.app.KFAgency.activities.settings

import com.app.KFAgency.models.LocationRequestModel
import com.google.gson.reflect.TypeToken

internal class SettingsActivitySaveSTMProDetailsLocationType : TypeToken<LocationRequestModel?>()
