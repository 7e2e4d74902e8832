/*
 * Holds the figures of one nett rental yield calculation, from property price and rent through
 * each cost; every field but log_id and other_fees is a string.
 */
package com.app.KFAgency.models

data class RentalYieldNettResult(
    val agency_commission_gst: String,
    val agency_commission_pro_rated: String,
    val annual_nett_rental: String,
    val fire_insurance: String,
    val log_id: Int,
    val maintanance_fee: String,
    val monthly_rental: String,
    val mortgage_loan_interest: String,
    val nett_rental_yield: String,
    val other_fees: Int,
    val property_price: String,
    val property_tax: String,
    val repairs: String
)
