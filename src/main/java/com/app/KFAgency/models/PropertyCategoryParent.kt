/*
 * Same shape as PropertyCategory plus an image string; code and description are Any.
 */
package com.app.KFAgency.models

data class PropertyCategoryParent(
        val code: Any,
        val description: Any,
        val id: Int,
        val image: String,
        val title: String
)
