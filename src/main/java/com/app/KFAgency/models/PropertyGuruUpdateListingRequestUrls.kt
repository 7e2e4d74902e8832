/*
 * Wraps a PropertyGuruUpdateListingRequestListing value under a single listing field.
 */
package com.app.KFAgency.models

data class PropertyGuruUpdateListingRequestUrls(
    val listing: PropertyGuruUpdateListingRequestListing
)
