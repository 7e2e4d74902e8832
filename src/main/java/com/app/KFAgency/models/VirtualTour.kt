/*
 * Video entry like VideosPlansImages, but id, URL and thumbnail are non-null.
 */
package com.app.KFAgency.models

data class VirtualTour(val thumbnail:String, val video_id:Int, val video_url:String)
