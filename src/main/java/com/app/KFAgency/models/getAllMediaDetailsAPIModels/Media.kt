/*
 * Groups the listing, floorplan, video and virtual-tour lists that Gson reads from one
 * media-details response.
 */
package com.app.KFAgency.models.getAllMediaDetailsAPIModels

import com.google.gson.annotations.SerializedName

/**
 * An absent key leaves its list null, not empty.
 */
data class Media(

    @SerializedName("listing")
    val listing: List<Listing>,
    @SerializedName("listingFloorplans")
    val listingFloorplans: List<ListingFloorplans>,
    @SerializedName("listingVideos")
    val listingVideos: List<ListingVideos>,
    @SerializedName("listingVirtualTours")
    val listingVirtualTours: List<ListingVirtualTours>
)
