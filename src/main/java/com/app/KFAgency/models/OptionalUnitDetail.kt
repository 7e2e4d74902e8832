/*
 * Immutable record of one unit detail field, with codes, bounds and nullable options, made
 * Serializable for Java object serialization.
 */
package com.app.KFAgency.models

import java.io.Serializable

data class OptionalUnitDetail(
    val code: List<UnitDetailsCode>,
    val input_field: String,
    val is_required: Boolean,
    val max_value: Int,
    val min_value: Int,
    val options: List<String>?,
    val required_with: Int?,
    val title: String,
    val type: String,
    val unit_details_id: Int
) : Serializable
