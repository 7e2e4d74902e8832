/*
 * Pairs a tenanted-until date object with a non-null string value.
 */
package com.app.KFAgency.models

data class PropertyGuruUpdateListingRequestTenancy(
    val tenantedUntilDate: PropertyGuruUpdateListingRequestTenantedUntilDate,
    val value: String
)
