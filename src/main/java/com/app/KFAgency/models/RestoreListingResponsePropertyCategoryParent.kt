/*
 * Category entry with an image; unlike the sibling model, code is Any.
 */
package com.app.KFAgency.models

data class RestoreListingResponsePropertyCategoryParent(
    val code: Any,
    val description: Any,
    val id: Int,
    val image: String,
    val title: String
)
