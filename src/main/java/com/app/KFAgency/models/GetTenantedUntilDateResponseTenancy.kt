/*
 * Pairs a date string with an Int field named unix for one tenancy record.
 */
package com.app.KFAgency.models

data class GetTenantedUntilDateResponseTenancy(
    val date: String,
    val unix: Int
)
