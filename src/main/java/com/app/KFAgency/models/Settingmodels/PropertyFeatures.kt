/*
 * Wraps facility strings in a list that is non-null but may be empty.
 */
package com.app.KFAgency.models.Settingmodels

data class PropertyFeatures(
    val facilities: List<String>
)
