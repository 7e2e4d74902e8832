/*
 * Holds a product type with its full price, discounted price and discount percentage, all whole
 * numbers.
 */
package com.app.KFAgency.models

data class Product(
    val discountPercentage: Int,
    val discountedPrice: Int,
    val fullPrice: Int,
    val type: String
)
