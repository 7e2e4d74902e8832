/*
 * Same fields as the Double floor area type, but here value is an Int.
 */
package com.app.KFAgency.models

data class PropertyGuruUpdateListingRequestFloorAreaX(
    val text: String,
    val unit: String,
    val value: Int
)
