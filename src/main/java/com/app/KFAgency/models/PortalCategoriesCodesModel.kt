/*
 * Links a category id to a string code for one portal, with timestamp strings.
 */
package com.app.KFAgency.models

data class PortalCategoriesCodesModel(
    val id: Int,
    val s_t_m_pro_property_category_id: Int,
    val code: String,
    val portal_id: Int,
    val created_at: String,
    val updated_at: String
)
