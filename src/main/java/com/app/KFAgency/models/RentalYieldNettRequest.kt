/*
 * Holds every nett rental yield field as a String, from price and rent to the separate fee, tax,
 * insurance, repair and commission amounts.
 */
package com.app.KFAgency.models

data class RentalYieldNettRequest(
    val agency_commission_gst: String,
    val agency_commission_pro_rated: String,
    val annual_nett_rental: String,
    val fire_insurance: String,
    val maintanance_fee: String,
    val monthly_rental: String,
    val mortgage_loan_interest: String,
    val nett_rental_yield: String,
    val other_fees: String,
    val property_price: String,
    val property_tax: String,
    val repairs: String
)
