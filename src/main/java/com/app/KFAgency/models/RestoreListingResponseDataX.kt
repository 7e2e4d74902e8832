/*
 * Holds one listing record as an immutable value that groups text fields, nested objects, media
 * lists and numeric ids, each set once through the constructor as a read-only val.
 */
package com.app.KFAgency.models

/**
 * As a data class, its equality, hashCode, toString and copy use every constructor property. Only
 * property_posted_date is nullable, while floor_level_details and local_id accept any non-null
 * value as Any. Several objects sit beside a matching id, such as district and district_id, and
 * nothing here checks that the two agree.
 */
data class RestoreListingResponseDataX(
    val additional_info: AdditionalInfo,
    val address: String,
    val description: String,
    val district: RestoreListingResponseDistrict,
    val district_id: Int,
    val district_title: String,
    val floor_level_details: Any,
    val floor_plans: List<FloorPlansImages>,
    val furnishing: Furnishing,
    val furnishing_option: FurnishingOption,
    val headline: String,
    val id: Int,
    val local_id: Any,
    val location: RestoreListingResponseLocation,
    val nowatermark_photos: List<NoWatermarkPhotos>,
    val photos: List<NoWatermarkPhotos>,
    val portals: List<RestoreListingResponsePortal>,
    val portals_id: List<Int>,
    val posting_type: RestoreListingResponsePostingType,
    val posting_type_id: Int,
    val property_category: RestoreListingResponsePropertyCategory,
    val property_category_id: Int,
    val property_category_parent: RestoreListingResponsePropertyCategoryParent,
    val property_category_parent_id: Int,
    val property_posted_date: String?,
    val property_status: String,
    val propertyguru_id: String,
    val unit_details: List<RestoreListingResponseUnitDetail>,
    val unit_details_optional: List<RestoreListingResponseUnitDetailsOptional>,
    val unit_features: UnitFeatures,
    val user: RestoreListingResponseUser,
    val user_id: Int,
    val videos: List<VideosPlansImages>,
    val virtual_tours: List<VideosPlansImages>
)
