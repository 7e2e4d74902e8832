/*
 * Has the same fields as the video links holder; only id is mutable.
 */
package com.app.KFAgency.util.database.table

class PGListingVideosPathTableBean(
    var id: Int,
    val formId: Int,
    val youtubeLink: String,
    val embedVideoLink: String
)
