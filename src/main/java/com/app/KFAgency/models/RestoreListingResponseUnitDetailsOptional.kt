/*
 * Same fields as RestoreListingResponseUnitDetail, except that code and options hold untyped Any
 * elements and labelvalue may be null.
 */
package com.app.KFAgency.models

data class RestoreListingResponseUnitDetailsOptional(
    val code: List<Any>,
    val dropdownSelectIndex: Int,
    val fullDateTime: Any,
    val input_field: String,
    val is_required: Boolean,
    val labelCode: Any,
    val labelvalue: String?,
    val max_value: Int,
    val min_value: Int,
    val options: List<Any>,
    val required_with: Int,
    val title: String,
    val type: String,
    val unit_details_id: Int
)
