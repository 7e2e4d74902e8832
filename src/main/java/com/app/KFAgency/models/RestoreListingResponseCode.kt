/*
 * Holds a code string together with a parrent_category_id string, both non-null and read-only.
 */
package com.app.KFAgency.models

data class RestoreListingResponseCode(
    val code: String,
    val parrent_category_id: String
)
