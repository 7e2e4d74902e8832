/*
 * Holds the list of portal sites returned by a listing call.
 */
package com.app.KFAgency.models

data class STMProGetPortalsListingResult(
    val sites: List<STMProGetPortalsListingSite>
)
