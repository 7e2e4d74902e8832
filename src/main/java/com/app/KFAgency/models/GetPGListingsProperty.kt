/*
 * A property media entry with an id, a sortOrder and a statusCode; caption may be null.
 */
package com.app.KFAgency.models

data class GetPGListingsProperty(
    val V150: String,
    val V550: String,
    val caption: Any?,
    val id: Int,
    val sortOrder: Int,
    val statusCode: String
)
