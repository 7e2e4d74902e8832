/*
 * Immutable listing record; only file and embed_html may be null, while appealComment and caption
 * accept any non-null type.
 */
package com.app.KFAgency.models

data class GetListingDetailsResponseListing(
    val V150: String,
    val V550: String,
    val appealComment: Any,
    val appealSent: Boolean,
    val caption: Any,
    val id: Int,
    val sortOrder: Int,
    val statusCode: String,
    val suspReason: String,
    val thumb: String,
    val file: String?,
    val embed_html: String?
)
