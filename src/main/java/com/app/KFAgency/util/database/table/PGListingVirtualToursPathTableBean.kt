/*
 * Holds a path plus thumbnail bytes, which may be null; only id is mutable.
 */
package com.app.KFAgency.util.database.table

class PGListingVirtualToursPathTableBean(
    var id: Int,
    val formId: Int,
    val virtualToursPath: String,
    val virtualToursThumbnailData: ByteArray?
)
