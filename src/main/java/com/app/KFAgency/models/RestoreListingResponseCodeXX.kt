/*
 * Holds one code row with its portal id, posting type id and timestamps.
 */
package com.app.KFAgency.models

data class RestoreListingResponseCodeXX(
    val code: String,
    val created_at: String,
    val id: Int,
    val portal_id: Int,
    val s_t_m_pro_posting_type_id: Int,
    val updated_at: String
)
