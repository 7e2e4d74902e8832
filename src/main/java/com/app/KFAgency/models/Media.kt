/*
 * Mutable record grouping a Cover with seven string fields for listing and property media.
 */
package com.app.KFAgency.models

data class Media(
    var cover: Cover,
    var excluded: String,
    var included: String,
    var listing: String,
    var listingFloorplans: String,
    var listingVideos: String,
    var listingVirtualTours: String,
    var property: String
)
