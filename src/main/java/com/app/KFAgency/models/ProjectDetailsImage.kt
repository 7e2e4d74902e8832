/*
 * Immutable image entry holding an id, a name and a URL.
 */
package com.app.KFAgency.models

data class ProjectDetailsImage(
    val image_id: Int,
    val image_name: String,
    val image_url: String
)
