/*
 * Holds one floor plan record with its paths and watermark settings; only id can be reassigned
 * after construction.
 */
package com.app.KFAgency.util.database.table

class PGListingFloorPlansPathBean(
    var id: Int,
    val formId: Int,
    val floorPlansPath: String,
    val floorPlansOriginalUri: String,
    val watermarkArrayListURL: String,
    val watermarkPortraitArrayListURL: String,
    val watermarkPosition: Int
)
