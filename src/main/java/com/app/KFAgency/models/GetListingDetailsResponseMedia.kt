/*
 * Groups a listing's media into lists, with the agent as a single string and the cover as one
 * object.
 */
package com.app.KFAgency.models

/**
 * Lists typed List<Any> declare no element shape, while floorplans, videos and virtual tours reuse
 * the listing element type.
 */
data class GetListingDetailsResponseMedia(
    val agencyLogo: List<GetListingDetailsResponseAgencyLogo>,
    val agent: String,
    val agentLogo: List<Any>,
    val cover: GetListingDetailsResponseCover,
    val excluded: List<Any>,
    val included: List<Any>,
    val listing: List<GetListingDetailsResponseListing>,
    val listingDocuments: List<Any>,
    val listingFloorplans: List<GetListingDetailsResponseListing>,
    val listingSiteplans: List<Any>,
    val listingVideos: List<GetListingDetailsResponseListing>,
    val listingVirtualTours: List<GetListingDetailsResponseListing>,
    val property: List<GetListingDetailsResponseProperty>,
    val propertyFloorplans: List<Any>
)
