/*
 * Holds one calculation result: buyer and additional buyer stamp duty amounts, purchased price,
 * buyer list, log id, and an untyped pdf_file.
 */
package com.app.KFAgency.models.CakculateBsdAndAbsdPro

data class Result(
    val additional_buyer_percentage: String,
    val additional_buyer_stamp_duty: Double,
    val buyer_profile: String,
    val buyer_stamp_duty: Double,
    val buyers: List<Buyer>,
    val log_id: Int,
    val pdf_file: Any,
    val purchased_price: Double,
    val type_of_property: String
)
