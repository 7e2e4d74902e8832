/*
 * Type with id, title and description plus its SearchProjectCode entries.
 */
package com.app.KFAgency.models

data class SearchProjectPropertyType(
        val code: List<SearchProjectCode>,
        val description: String,
        val id: Int,
        val title: String
)
