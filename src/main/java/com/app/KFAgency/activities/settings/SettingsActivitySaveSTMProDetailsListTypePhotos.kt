/*
 * Gson type token for ArrayList of nullable MediaURLMediaIDBean, used for generic deserializing.
 */
package com.app.KFAgency.activities.settings

import com.app.KFAgency.models.MediaURLMediaIDBean
import com.google.gson.reflect.TypeToken

import java.util.ArrayList

internal class SettingsActivitySaveSTMProDetailsListTypePhotos :
    TypeToken<ArrayList<MediaURLMediaIDBean?>?>()
