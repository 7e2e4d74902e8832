/*
 * Has the same fields as UnitDetailsCode, but is a separate type, so the generated equals never
 * matches an instance of the other class.
 */
package com.app.KFAgency.models

import java.io.Serializable

data class UnitDetailsCodeX(
    val code: String,
    val created_at: String,
    val id: Int,
    val option_index: Int,
    val portal_id: Int,
    val s_t_m_pro_unit_details_master_id: Int,
    val updated_at: String
):Serializable
