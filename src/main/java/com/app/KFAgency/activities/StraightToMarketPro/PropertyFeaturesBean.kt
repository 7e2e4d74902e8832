/*
 * Holds the label and value text shown in one adapter row.
 */
package com.app.KFAgency.activities.StraightToMarketPro

data class PropertyFeaturesBean(
    val propertyFeaturesText: String,
    val propertyFeaturesValue: String
)
