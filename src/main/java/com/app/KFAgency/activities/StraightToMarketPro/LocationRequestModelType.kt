/*
 * Subclassing TypeToken keeps the LocationRequestModel type available for Gson to read JSON into.
 */
package com.app.KFAgency.activities.StraightToMarketPro

import com.app.KFAgency.models.LocationRequestModel
import com.google.gson.reflect.TypeToken

class LocationRequestModelType : TypeToken<LocationRequestModel>()
