/*
 * Holds one image record with its caption and watermark settings; only id can be reassigned after
 * construction.
 */
package com.app.KFAgency.util.database.table

class PGListingImagesPathBean(
    var id: Int,
    val formId: Int,
    val imageOriginalPath: String,
    val imageOriginalUri: String,
    val imageCaption: String,
    val watermarkArrayListURL: String,
    val watermarkPortraitArrayListURL: String,
    val watermarkPosition: Int
)
