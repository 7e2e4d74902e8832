/*
 * Holds the computed stamp duty amounts, the additional percentage as text, property and buyer
 * descriptions, a numeric log_id and per-buyer entries.
 */
package com.app.KFAgency.models

import java.util.ArrayList

data class CalculateBSDResult(
    val additional_buyer_percentage: String,
    val additional_buyer_stamp_duty: Double,
    val buyer_profile: String,
    val buyer_stamp_duty: Double,
    val purchased_price: Double,
    val type_of_property: String,
    val log_id: Number,
    val buyers: ArrayList<BSDBuyer>
)
