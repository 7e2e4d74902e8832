/*
 * One row linking a form, through formId, to a YouTube link and an embed video link.
 */
package com.app.KFAgency.util.database.table

class VideoLinksTableBean(
    var id: Int,
    val formId: Int,
    val youtubeLink: String,
    val embedVideoLink: String
)
