package com.app.KFAgency.models

/**
 * A project's contacts of one agency, as in ProjectDetailsContact.
 */
data class Contact(
    val agency_name: String,
    val categories: List<ProjectContactCategories>
)
