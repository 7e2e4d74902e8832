/*
 * Property record with id, sort order, status code, appeal flag and several untyped fields.
 */
package com.app.KFAgency.models

data class GetListingDetailsResponseProperty(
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
