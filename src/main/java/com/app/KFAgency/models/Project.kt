/*
 * Immutable holder for one project's details: developer, district, commission and tenure text,
 * unit count, plus nested lists of contacts, files, images and units.
 */
package com.app.KFAgency.models

data class Project(
    val commission: String,
    val commission_details: String,
    val contacts: ArrayList<ProjectDetailsContact>,
    val developer_name: String,
    val district: String,
    val expected_top: String,
    val files: ArrayList<ProjectDetailsFile>,
    val id: Int,
    val images: List<ProjectDetailsImage>,
    val number_of_units: Int,
    val project_image: String,
    val project_name: String,
    val tenure: String,
    val units: List<ProjectDetailsUnit>
)
