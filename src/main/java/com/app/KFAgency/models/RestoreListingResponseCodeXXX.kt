/*
 * Holds one code row with its option index, portal id, unit details master id and timestamps.
 */
package com.app.KFAgency.models

data class RestoreListingResponseCodeXXX(
    val code: String,
    val created_at: String,
    val id: Int,
    val option_index: Int,
    val portal_id: Int,
    val s_t_m_pro_unit_details_master_id: Int,
    val updated_at: String
)
