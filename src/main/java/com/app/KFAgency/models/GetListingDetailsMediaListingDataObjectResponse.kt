/*
 * Describes one media item; only file and embed_html may be null.
 */
package com.app.KFAgency.models

data class GetListingDetailsMediaListingDataObjectResponse(
    val id:Int,
    val V550: String,
    val thumb: String,
    val file: String?,
    val embed_html: String?,

    )
