package com.app.KFAgency.models

//Rent
data class SaveTenancyRent(
    val end_date: String,
    val rent_per_month: Int,
    val start_date: String
)
