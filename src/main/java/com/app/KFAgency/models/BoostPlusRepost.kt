/*
 * Wraps a list of Product items in a single holder object.
 */
package com.app.KFAgency.models

data class BoostPlusRepost(
    val products: List<Product>
)
