/*
 * One virtual tour file path for a form, with nullable thumbnail bytes.
 */
package com.app.KFAgency.util.database.table

class VirtualToursPathTableBean(
    var id: Int,
    val formId: Int,
    val virtualToursPath: String,
    val virtualToursThumbnailData: ByteArray?
) {
}
