/*
 * Result object holding a list of property types.
 */
package com.app.KFAgency.models

import com.google.gson.annotations.SerializedName

data class PropertyTypeResult(
        @SerializedName("property_types")
        val propertyTypes: ArrayList<PropertyType>
)
