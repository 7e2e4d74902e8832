/*
 * Has the same fields and types as Code but is a separate type, so neither can stand in for the
 * other.
 */
package com.app.KFAgency.models

data class CodeX(
    val code: String,
    val created_at: String,
    val id: Int,
    val portal_id: Int,
    val s_t_m_pro_posting_type_id: Int,
    val updated_at: String
)
