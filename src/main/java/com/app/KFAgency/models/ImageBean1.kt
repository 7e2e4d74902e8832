/*
 * Holds an image's id, Uri, path and bucket, plus a mutable caption and selection flag.
 */
package com.app.KFAgency.models

import android.net.Uri

data class  ImageBean1(
    val id: Long,
    val name: String,
    val uri: Uri,
    val path: String,
    val bucketId: Long,
    val bucketName: String,
    var caption:String,
    var isSelected: Boolean

)
