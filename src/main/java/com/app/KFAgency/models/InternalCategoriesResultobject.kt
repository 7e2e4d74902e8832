/*
 * Holds one category's Int id and its name, description and image as non-null strings.
 */
package com.app.KFAgency.models

data class InternalCategoriesResultobject(
    val id: Int,
    val faq_category_name: String,
    val faq_category_description: String,
    val faq_category_image: String
)
