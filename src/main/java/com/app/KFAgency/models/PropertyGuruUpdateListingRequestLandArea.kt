/*
 * Same three fields as the floor area types, but each is typed Any.
 */
package com.app.KFAgency.models

data class PropertyGuruUpdateListingRequestLandArea(
    val text: Any,
    val unit: Any,
    val value: Any
)
