/*
 * Describes a property category with codes, image and title; isSelected is its only mutable field.
 */
package com.app.KFAgency.models

data class Category(
    val code: List<PropertyCategoriesResponseCode>,
    val description: Any,
    val hdb_type_code: Any,
    val id: Int,
    val image: String,
    val title: String,
    var isSelected: Boolean
)
