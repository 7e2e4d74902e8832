/*
 * Wraps a list of ProductX items in a single holder object.
 */
package com.app.KFAgency.models

data class BoostPlusSpotlight(
    val products: List<ProductX>
)
