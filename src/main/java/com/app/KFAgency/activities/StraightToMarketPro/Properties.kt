/*
 * Pairs a district with a property type group, both nullable.
 */
package com.app.KFAgency.activities.StraightToMarketPro

data class Properties(val district: String?,
                      val propertyTypeGroup: String?
)
