/*
 * Immutable record for one logo entry, with a sort order and a status code; the caption may be any
 * type or null.
 */
package com.app.KFAgency.models

data class AgencyLogo(
    val V120: String,
    val caption: Any?,
    val id: Int,
    val sortOrder: Int,
    val statusCode: String
)
