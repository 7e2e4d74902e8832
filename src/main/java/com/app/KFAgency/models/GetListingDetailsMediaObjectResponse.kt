/*
 * Groups media items into four lists that all share one item type. Any list may be null rather
 * than empty, so callers must check each one before iterating.
 */
package com.app.KFAgency.models

import java.util.ArrayList

data class GetListingDetailsMediaObjectResponse(
    val listing: ArrayList<GetListingDetailsMediaListingDataObjectResponse>?,
    val listingFloorplans: ArrayList<GetListingDetailsMediaListingDataObjectResponse>?,
    val listingVideos: ArrayList<GetListingDetailsMediaListingDataObjectResponse>?,
    val listingVirtualTours: ArrayList<GetListingDetailsMediaListingDataObjectResponse>?
)
