/*
 * Turns a list of unit detail models into JSON text with Gson for Room to store; a null list comes
 * out as the text null.
 */
package com.app.KFAgency.util.database

import androidx.room.TypeConverter
import com.app.KFAgency.models.STMUnitDetailsDynamicModel
import com.google.gson.Gson

class Converters {
    // Data class list to String converter
    @TypeConverter
    fun arraylistToString(unitDetails: ArrayList<STMUnitDetailsDynamicModel>?): String? {
        val gson = Gson()
        return gson.toJson(unitDetails)
    }
}
