/*
 * Data class holding a video's YouTube link and its embed value.
 */
package com.app.KFAgency.activities.StraightToMarketPro

data class VideoLinksBean (
    val youtubeLink:String,
    val embedVideo:String
        )
