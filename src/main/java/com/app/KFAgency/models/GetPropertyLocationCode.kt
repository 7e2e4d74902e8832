/*
 * Holds one code string with its id, portal_id, s_t_m_pro_posting_type_id and created_at and
 * updated_at strings.
 */
package com.app.KFAgency.models

data class GetPropertyLocationCode(
    val code: String,
    val created_at: String,
    val id: Int,
    val portal_id: Int,
    val s_t_m_pro_posting_type_id: Int,
    val updated_at: String
)
