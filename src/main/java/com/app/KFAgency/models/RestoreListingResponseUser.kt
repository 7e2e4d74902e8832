/*
 * Wraps one RestoreListingResponseUserX, nesting the account data under a user property.
 */
package com.app.KFAgency.models

data class RestoreListingResponseUser(
    val user: RestoreListingResponseUserX
)
