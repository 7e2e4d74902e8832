/*
 * Holds one category's id, code and title; description is untyped Any.
 */
package com.app.KFAgency.models

data class RestoreListingResponsePropertyCategory(
    val code: String,
    val description: Any,
    val id: Int,
    val title: String
)
