/*
 * Immutable logo record in which appealComment, caption and suspReason are typed Any, so each
 * takes any non-null value.
 */
package com.app.KFAgency.models

data class PropertyGuruUpdateListingRequestAgencyLogo(
    val V120: String,
    val appealComment: Any,
    val appealSent: Boolean,
    val caption: Any,
    val id: Int,
    val sortOrder: Int,
    val statusCode: String,
    val suspReason: Any
)
