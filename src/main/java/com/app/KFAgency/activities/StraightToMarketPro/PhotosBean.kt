/*
 * Describes one photo by resource id, optional bitmap, id and URL.
 */
package com.app.KFAgency.activities.StraightToMarketPro

import android.graphics.Bitmap

data class PhotosBean(
    val imageResourceId: Int,
    val imageBitmap: Bitmap?,
    val imageId: Int,
    val imageURL: String
)
