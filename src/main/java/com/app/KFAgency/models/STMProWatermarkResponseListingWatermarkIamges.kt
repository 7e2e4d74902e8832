/*
 * Holds two non-null path strings, named path and portrait_path.
 */
package com.app.KFAgency.models

data class STMProWatermarkResponseListingWatermarkIamges(
    val path: String,
    val portrait_path: String
)
