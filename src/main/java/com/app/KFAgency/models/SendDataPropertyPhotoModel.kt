/*
 * Pairs a photo URL with its caption; both may be null.
 */
package com.app.KFAgency.models

data class SendDataPropertyPhotoModel(
    var url: String?,
    var caption:String?
)
