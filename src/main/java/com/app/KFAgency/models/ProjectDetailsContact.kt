/*
 * Groups an agency name with its category list; Java serialization of it also writes each list
 * element.
 */
package com.app.KFAgency.models

import java.io.Serializable
import java.util.ArrayList

data class ProjectDetailsContact(
    val agency_name: String,
    val categories: ArrayList<ProjectContactCategories>
) : Serializable
