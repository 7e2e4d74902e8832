/*
 * Describes one video by numeric id, URL and thumbnail string.
 */
package com.app.KFAgency.models

data class ICBPropertyDetailsVideos(
    val video_id: Int,
    val video_url: String,
    val thumbnail: String,
)
