/*
 * Video entry whose id, URL and thumbnail may each be null.
 */
package com.app.KFAgency.models

data class VideosPlansImages(val video_id:Int?, val video_url:String?, val thumbnail: String?)
