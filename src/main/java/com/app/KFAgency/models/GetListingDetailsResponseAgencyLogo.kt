/*
 * Describes a logo entry; appealComment, caption and suspReason are typed Any, so callers must
 * check and cast them before use.
 */
package com.app.KFAgency.models

data class GetListingDetailsResponseAgencyLogo(
    val V120: String,
    val appealComment: Any,
    val appealSent: Boolean,
    val caption: Any,
    val id: Int,
    val sortOrder: Int,
    val statusCode: String,
    val suspReason: Any
)
