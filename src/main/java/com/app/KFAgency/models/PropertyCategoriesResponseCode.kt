/*
 * Holds one code record with numeric ids, and created_at and updated_at kept as plain strings.
 */
package com.app.KFAgency.models

data class PropertyCategoriesResponseCode(
        val code: String,
        val created_at: String,
        val id: Int,
        val portal_id: Int,
        val s_t_m_pro_property_category_id: Int,
        val updated_at: String
)
