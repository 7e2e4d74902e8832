/*
 * Same two string fields as RestoreListingResponseCode, but a separate type, so instances of the
 * two never compare equal.
 */
package com.app.KFAgency.models

data class RestoreListingResponseCodeX(
    val code: String,
    val parrent_category_id: String
)
