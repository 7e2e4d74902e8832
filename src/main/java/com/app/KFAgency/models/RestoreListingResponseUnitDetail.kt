/*
 * Holds one unit detail field of a restore listing response: its input type, label, required flag,
 * numeric bounds, dropdown options and typed code entries.
 */
package com.app.KFAgency.models

data class RestoreListingResponseUnitDetail(
    val code: List<RestoreListingResponseCodeXXX>,
    val dropdownSelectIndex: Int,
    val fullDateTime: Any,
    val input_field: String,
    val is_required: Boolean,
    val labelCode: Any,
    val labelvalue: String,
    val max_value: Int,
    val min_value: Int,
    val options: List<String>,
    val required_with: Int,
    val title: String,
    val type: String,
    val unit_details_id: Int
)
