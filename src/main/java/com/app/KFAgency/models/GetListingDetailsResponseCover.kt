/*
 * Holds one cover record's two string variants, sort order, status code and appeal fields.
 */
package com.app.KFAgency.models

data class GetListingDetailsResponseCover(
    val V150: String,
    val V550: String,
    val appealComment: Any,
    val appealSent: Boolean,
    val caption: Any,
    val id: Int,
    val sortOrder: Int,
    val statusCode: String,
    val suspReason: Any
)
