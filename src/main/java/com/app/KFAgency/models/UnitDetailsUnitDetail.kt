/*
 * Describes one unit input field by type, title, required flag and min and max bounds; code,
 * options and required_with may be null.
 */
package com.app.KFAgency.models

import java.io.Serializable

data class UnitDetailsUnitDetail(
    val code: ArrayList<UnitDetailsCodeX>?,
    val input_field: String,
    val is_required: Boolean,
    val max_value: Int,
    val min_value: Int,
    val options: List<String>?,
    val required_with: Int?,
    val title: String,
    val type: String,
    val unit_details_id: Int
): Serializable
