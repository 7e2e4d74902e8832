/*
 * Immutable model for the media section of a listing update request. Agency logos, cover and
 * property entries use their own model types, while the remaining lists are List<Any> with no
 * fixed element shape.
 */
package com.app.KFAgency.models

/**
 * No field is nullable or has a default, so every list must be passed on construction, even if
 * empty.
 */
data class PropertyGuruUpdateListingRequestMedia(
    val agencyLogo: List<PropertyGuruUpdateListingRequestAgencyLogo>,
    val agent: String,
    val agentLogo: List<Any>,
    val cover: PropertyGuruUpdateListingRequestCover,
    val excluded: List<Any>,
    val included: List<Any>,
    val listing: List<Any>,
    val listingDocuments: List<Any>,
    val listingFloorplans: List<Any>,
    val listingSiteplans: List<Any>,
    val listingVideos: List<Any>,
    val listingVirtualTours: List<Any>,
    val property: List<PropertyGuruUpdateListingRequestProperty>,
    val propertyFloorplans: List<Any>
)
