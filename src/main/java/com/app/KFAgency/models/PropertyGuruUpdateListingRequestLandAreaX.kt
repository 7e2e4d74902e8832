/*
 * Holds a land area as text, unit and value, each typed Any.
 */
package com.app.KFAgency.models

data class PropertyGuruUpdateListingRequestLandAreaX(
    val text: Any,
    val unit: Any,
    val value: Any
)
