/*
 * Describes one category by id, name and description, with its ChildCategory list.
 */
package com.app.KFAgency.models

data class ServiceProviderCategory(
    val category_description: String,
    val category_name: String,
    val child_categories: ArrayList<ChildCategory>,
    val id: Int
)
