/*
 * Holds one dynamic unit-details field as a data class whose properties are all nullable and
 * mutable, so any of them may be absent or set later.
 */
package com.app.KFAgency.models

data class STMUnitDetailsDynamicModel (
    var unit_details_id: Int?,
    var title: String?,
    var type: String?,
    var min_value:Int?,
    var max_value:Int?,
    var options: ArrayList<String>?,
    var code:ArrayList<STMUnitDetailsDynamicCodeModel>?,
    var is_required:Boolean?,
    var required_with: Int?,
    var input_field: String?,
    var labelvalue:String?,
    var labelCode: String?,
    var dropdownSelectIndex:Int?,
    var fullDateTime: String?
)
