/*
 * Pairs a tenancy's string value with its tenanted-until date object.
 */
package com.app.KFAgency.models

data class GetListingDetailsResponseTenancy(
    val tenantedUntilDate: GetTenantedUntilDateResponseTenancy,
    val value: String
)
