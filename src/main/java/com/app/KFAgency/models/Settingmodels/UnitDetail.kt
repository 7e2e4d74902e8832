/*
 * Describes one unit-detail entry: its label code and value, title, input type, numeric bounds and
 * id.
 */
package com.app.KFAgency.models.Settingmodels

/**
 * Only fullDateTime is a var, so it can be set after construction. Changing it also changes equals
 * and hashCode.
 */
data class UnitDetail(
    val input_field: String?,
    val labelCode: String?,
    val labelvalue: String?,
    val max_value: Int?,
    val min_value: Int?,
    val required_with: Int?,
    val title: String?,
    val type: String?,
    val unit_details_id: Int?,
    var fullDateTime:String?
)
