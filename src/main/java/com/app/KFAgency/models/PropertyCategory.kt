/*
 * One category; code and description accept any non-null value type.
 */
package com.app.KFAgency.models

data class PropertyCategory(
        val code: Any,
        val description: Any,
        val id: Int,
        val title: String
)
