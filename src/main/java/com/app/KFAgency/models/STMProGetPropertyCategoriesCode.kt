/*
 * Pairs a code string with a portal_id and an s_t_m_pro_property_category_id, with string
 * timestamps.
 */
package com.app.KFAgency.models

data class STMProGetPropertyCategoriesCode(
    val code: String,
    val created_at: String,
    val id: Int,
    val portal_id: Int,
    val s_t_m_pro_property_category_id: Int,
    val updated_at: String
)
