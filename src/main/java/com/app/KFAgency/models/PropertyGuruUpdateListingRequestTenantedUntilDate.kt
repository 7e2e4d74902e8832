/*
 * Holds a date string alongside a 32-bit Int named unix.
 */
package com.app.KFAgency.models

data class PropertyGuruUpdateListingRequestTenantedUntilDate(
    val date: String,
    val unix: Int
)
