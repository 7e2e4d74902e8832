/*
 * Pairs a tenancy value string with the date that the unit is tenanted until.
 */
package com.app.KFAgency.models

data class Tenancy(
    var tenantedUntilDate: TenantedUntilDate,
    var value: String
)
