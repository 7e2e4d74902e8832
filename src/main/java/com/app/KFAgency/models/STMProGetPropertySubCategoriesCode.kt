/*
 * Holds one code entry with its own id, a portal id, a category id and timestamps kept as strings.
 */
package com.app.KFAgency.models

data class STMProGetPropertySubCategoriesCode(
    val code: String,
    val created_at: String,
    val id: Int,
    val portal_id: Int,
    val s_t_m_pro_property_category_id: Int,
    val updated_at: String
)
