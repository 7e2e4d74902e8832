/*
 * Keeps codes, integer ids and titles as separate lists; nothing here ties their lengths together.
 */
package com.app.KFAgency.models

data class FurnishingOption(
    val code: List<RestoreListingResponseCodeX>,
    val id: List<Int>,
    val title: List<String>
)
