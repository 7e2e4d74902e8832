/*
 * Groups a child category's name, image and id with its list of providers.
 */
package com.app.KFAgency.models

data class ChildCategory(
    val category_description: Any,
    val category_image: String,
    val category_name: String,
    val id: Int,
    val providers: ArrayList<Provider>
)
