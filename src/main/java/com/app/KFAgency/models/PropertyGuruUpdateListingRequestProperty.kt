/*
 * Holds one listed property's status, sort order, captions and appeal data; appealComment, caption
 * and suspReason are typed Any, so their shape is not fixed.
 */
package com.app.KFAgency.models

data class PropertyGuruUpdateListingRequestProperty(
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
