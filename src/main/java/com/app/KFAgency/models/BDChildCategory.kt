/*
 * Holds a child category, its own nested categories, and an isNew flag that can be changed after
 * construction.
 */
package com.app.KFAgency.models

data class BDChildCategory(
    val category_description: String?,
    val category_image: String,
    val category_name: String,
    val id: Int,
    val child_categories: ArrayList<ChildCategoryX>,
    var isNew: Boolean
)
