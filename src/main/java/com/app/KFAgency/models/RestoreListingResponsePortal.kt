/*
 * Immutable portal entry with a title, description, logo, position and active flag.
 */
package com.app.KFAgency.models

data class RestoreListingResponsePortal(
    val active: Boolean,
    val description: String,
    val id: Int,
    val logo: String,
    val position: Int,
    val title: String
)
