/*
 * Holds a listing's media: agency logos, the agent, a cover and property media entries.
 */
package com.app.KFAgency.models

data class GetPGListingsMedia(
    val agencyLogo: List<AgencyLogo>,
    val agent: String,
    val agentLogo: List<Any>,
    val cover: GetPGListingsCover,
    val listing: List<Any>,
    val property: List<GetPGListingsProperty>
)
