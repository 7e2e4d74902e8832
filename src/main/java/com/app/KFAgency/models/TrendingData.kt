/*
 * Holds one trending project's details. Contacts, files, images and units are read-only lists, and
 * as a data class, equal field values make equal instances.
 */
package com.app.KFAgency.models

data class TrendingData(
    val commission: String,
    val commission_details: String,
    val contacts: List<Contact>,
    val developer_name: String,
    val district: String,
    val expected_top: String,
    val files: List<File>,
    val id: Int,
    val images: List<Image>,
    val number_of_units: Int,
    val project_image: String,
    val project_name: String,
    val tenure: String,
    val units: List<Unit>
)
