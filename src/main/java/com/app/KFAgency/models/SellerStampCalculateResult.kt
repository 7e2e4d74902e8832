/*
 * Read-only calculation result where every field is text except ssd, a Double, and log_id, a
 * Number needing conversion.
 */
package com.app.KFAgency.models

data class SellerStampCalculateResult(
    val date_of_purchase : String,
    val date_of_sale : String,
    val pdf_file : String,
    val percentage : String,
    val property_type : String,
    val selling_price : String,
    val ssd : Double,
    val log_id : Number)
