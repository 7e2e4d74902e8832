/*
 * One code entry for a unit feature, tied to a portal by portal_id and timestamped.
 */
package com.app.KFAgency.models

data class STMProGetPropertyFeaturesUnitFeaturesCode(
    val code: String,
    val created_at: String,
    val id: Int,
    val portal_id: Int,
    val s_t_m_pro_unit_feature_id: Int,
    val updated_at: String
)
