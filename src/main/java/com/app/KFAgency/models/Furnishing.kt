/*
 * One furnishing entry: a single id and title with a list of RestoreListingResponseCode values.
 */
package com.app.KFAgency.models

data class Furnishing(
    val code:List<RestoreListingResponseCode>,
    val id: String,
    val title: String
)
