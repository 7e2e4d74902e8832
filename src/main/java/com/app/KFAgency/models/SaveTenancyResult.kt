/*
 * Tenancy save outcome: the dates, the monthly rent (held as a String here) and the rent periods
 * may be null, and log_id is a generic Number.
 */
package com.app.KFAgency.models

data class SaveTenancyResult(
    val considered: Boolean,
    val log_id: Number,
    val start_date: String?,
    val end_date: String?,
    val rent_per_month: String?,
    val rent: List<SaveTenancyRent>?,
    val stamp_duty: Int,
    val type_of_rent: String
)
