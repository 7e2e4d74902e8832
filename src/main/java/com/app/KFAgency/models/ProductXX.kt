/*
 * Records a charged product period: credits spent, length in weeks, start and end dates as
 * strings, and active, auto and expiring flags.
 */
package com.app.KFAgency.models

data class ProductXX(
    val creditsCharged: Int,
    val durationInWeeks: Int,
    val endDate: String,
    val isActive: Boolean,
    val isAuto: Boolean,
    val isExpiring: Boolean,
    val productType: String,
    val startDate: String
)
