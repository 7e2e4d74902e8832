/*
 * Pairs a video URL with its thumbnail; both may be null.
 */
package com.app.KFAgency.models

data class SendDataPropertyVideoModel(
    var url: String?,
    var thumb:String?
)
