/*
 * Holds one category record along with the list of its nested child categories.
 */
package com.app.KFAgency.models

data class BDCategory(
    val category_description: String,
    val category_name: String,
    val category_image: String,
    val child_categories: ArrayList<BDChildCategory>,
    val id: Int
)
