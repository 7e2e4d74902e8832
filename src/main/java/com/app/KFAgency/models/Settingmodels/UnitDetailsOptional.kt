/*
 * Holds one optional unit-detail field definition: labels, input type, title, numeric bounds and
 * identifier.
 */
package com.app.KFAgency.models.Settingmodels

data class UnitDetailsOptional(
    val input_field: String,
    val labelCode: String,
    val labelvalue: String,
    val max_value: Int,
    val min_value: Int,
    val required_with: Int,
    val title: String,
    val type: String,
    val unit_details_id: Int
)
