/*
 * One stored video path for a form, with optional, nullable thumbnail bytes.
 */
package com.app.KFAgency.util.database.table

class VideosPathTableBean(
    var id: Int,
    val formId: Int,
    val videoPath: String,
    val videoThumbnailData: ByteArray?
) {
}
