/*
 * Holds one property listing record as an immutable value, with no behaviour of its own. Its
 * properties carry listing text, counts, dates and prices kept as strings, and nested district,
 * photo, floor plan, portal, posting type, category and user objects, most paired with a separate
 * integer id field.
 */
package com.app.KFAgency.models

/**
 * Every property is a non-null val, so all of them must be supplied at construction. Fields typed
 * Any or List<Any> accept any type, and the generated equals, hashCode and copy cover every
 * constructor property.
 */
data class SaveSTMProDetailsResponseStmPro(
    val address: String,
    val available_date: String,
    val bathrooms: Int,
    val bed_rooms: Int,
    val currently_tenanted: Boolean,
    val description: String,
    val district: SaveSTMProDetailsResponseDistrict,
    val district_id: Int,
    val floor_level: Any,
    val floor_level_details: Any,
    val floor_level_id: Any,
    val floor_plans: List<SaveSTMProDetailsResponseFloorPlan>,
    val floor_size: Int,
    val furnishing: Any,
    val furnishing_id: Any,
    val furnishing_options: List<Any>,
    val furnishing_options_id: List<Any>,
    val headline: String,
    val id: Int,
    val photos: List<SaveSTMProDetailsResponsePhoto>,
    val portals: List<SaveSTMProDetailsResponsePortal>,
    val portals_id: List<Int>,
    val posting_type: SaveSTMProDetailsResponsePostingType,
    val posting_type_id: Int,
    val property_category: PropertyCategory,
    val property_category_id: Int,
    val property_category_parent: PropertyCategoryParent,
    val property_category_parent_id: Int,
    val property_posted_date: String,
    val propertyguru_id: String,
    val proprty_status: String,
    val unit_features: List<Any>,
    val unit_features_id: List<Any>,
    val unit_price: String,
    val units: Any,
    val user: SaveSTMProDetailsResponseUser,
    val user_id: Int,
    val videos: List<Any>,
    val virtual_tours: List<Any>
)
