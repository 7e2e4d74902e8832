/*
 * Immutable pair of non-null strings named backup and original.
 */
package com.app.KFAgency.models

data class PropertyGuruMediaResponseMedia(
    val backup: String,
    val original: String
)
