/*
 * Immutable posting type record holding its code list, title, description and id.
 */
package com.app.KFAgency.models

data class PostingType(
    val code: List<CodeX>,
    val description: String,
    val id: Int,
    val title: String
)
