/*
 * Named group of contacts, Serializable for Java object serialization.
 */
package com.app.KFAgency.models

import java.io.Serializable

data class ProjectContactCategories(
    var category_name: String,
    var contacts: ArrayList<ProjectContactCategoriesContacts>
) : Serializable
