/*
 * Holds one cover entry with V150 and V550 strings, an id, sortOrder and statusCode; caption is
 * Any? and accepts any value or null.
 */
package com.app.KFAgency.models

data class GetPGListingsCover(
    val V150: String,
    val V550: String,
    val caption: Any?,
    val id: Int,
    val sortOrder: Int,
    val statusCode: String
)
