/*
 * Pairs a district with a property type group as one immutable value.
 */
package com.app.KFAgency.models

data class Properties(
    val district: String,
    val propertyTypeGroup: String
)
