/*
 * Posting type carrying an id, title and description plus a list of code entries.
 */
package com.app.KFAgency.models

data class RestoreListingResponsePostingType(
    val code: List<RestoreListingResponseCodeXX>,
    val description: String,
    val id: Int,
    val title: String
)
