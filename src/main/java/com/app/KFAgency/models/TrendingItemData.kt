/*
 * Has the same fields as TrendingData, but keeps contacts, files, images and units in ArrayList,
 * so holders can add or remove entries in place.
 */
package com.app.KFAgency.models

data class TrendingItemData(
    val commission: String,
    val commission_details: String,
    val contacts: ArrayList<Contact>,
    val developer_name: String,
    val district: String,
    val expected_top: String,
    val files: ArrayList<File>,
    val id: Int,
    val images: ArrayList<Image>,
    val number_of_units: Int,
    val project_image: String,
    val project_name: String,
    val tenure: String,
    val units: ArrayList<Unit>
)
