/*
 * Describes one project with its developer, district, commission terms, contacts, images, files
 * and units; Projects keeps a list of these.
 */
package com.app.KFAgency.models

data class ProjectsData(
    val commission: String,
    val commission_details: String,
    val contacts: List<Contact>,
    val developer_name: String,
    val district: String,
    val expected_top: String,
    val files: List<Any>,
    val id: Int,
    val images: List<Image>,
    val number_of_units: Int,
    val project_image: String,
    val project_name: String,
    val tenure: String,
    val units: List<Unit>
)
