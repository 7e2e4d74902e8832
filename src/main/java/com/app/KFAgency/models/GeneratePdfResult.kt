/*
 * Holds the purchase price, property type, stamp duty figures, an optional buyer list and a
 * nullable pdf_file.
 */
package com.app.KFAgency.models

data class GeneratePdfResult(
    val additional_buyer_percentage: String,
    val additional_buyer_stamp_duty: Any,
    val buyer_profile: String,
    val buyer_stamp_duty: Any,
    val buyers: List<Buyer>?,
    val log_id: Int,
    val pdf_file: String?,
    val purchased_price: Int,
    val type_of_property: String
)
