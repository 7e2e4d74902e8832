/*
 * Holds one property's full details: text, location, ids, status, posting user, and lists of
 * plans, photos, portals, units, videos and tours.
 */
package com.app.KFAgency.models

/**
 * The posted date is typed Any, so readers must check its runtime type before use.
 */
data class ICBPropertyDetailsData(
    val address: String,
    val floor_plans: List<FloorPlan>,
    val headline: String,
    val description: String,
    val id: Int,
    val location: Location,
    val photos: List<ICBPropertyDetailsPhoto>,
    val portals: List<Portal>,
    val posting_type: PostingType,
    val posting_type_id: Int,
    val property_category_id: Int,
    val property_category_parent_id: Int,
    val property_posted_date: Any,
    val property_status: String,
    val propertyguru_id: String,
    val unit_details: List<UnitDetail>,
    val user: ICBPropertyDetailsUser,
    val videos: List<ICBPropertyDetailsVideos>,
    val virtual_tours: List<VirtualTour>
)
