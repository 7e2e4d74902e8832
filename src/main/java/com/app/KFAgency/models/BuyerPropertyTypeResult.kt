/*
 * Wraps the list of buyer property types under buyer_property_types.
 */
package com.app.KFAgency.models

data class BuyerPropertyTypeResult(
    val buyer_property_types: List<BuyerPropertyType>
)
