/*
 * Has the same fields as Product but is a separate type, so instances of the two never compare
 * equal.
 */
package com.app.KFAgency.models

data class ProductX(
    val discountPercentage: Int,
    val discountedPrice: Int,
    val fullPrice: Int,
    val type: String
)
