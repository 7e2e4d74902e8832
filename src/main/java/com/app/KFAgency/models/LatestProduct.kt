/*
 * Immutable record of a product's type, end date and active flag.
 */
package com.app.KFAgency.models

data class LatestProduct(
    val endDate: String,
    val isActive: Boolean,
    val productType: String
)
