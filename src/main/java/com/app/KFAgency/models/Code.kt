/*
 * Immutable value holding a code string, its ids and its timestamps kept as strings.
 */
package com.app.KFAgency.models

data class Code(
    val code: String,
    val created_at: String,
    val id: Int,
    val portal_id: Int,
    val s_t_m_pro_posting_type_id: Int,
    val updated_at: String
)
