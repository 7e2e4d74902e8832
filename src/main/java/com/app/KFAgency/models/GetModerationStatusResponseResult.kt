/*
 * Holds one media item's moderation state, keyed by Int mediaId; only lastStatusUpdatedAt, status
 * and reasons are non-null.
 */
package com.app.KFAgency.models

data class GetModerationStatusResponseResult(
    val appealedAt: String?,
    val lastStatusUpdatedAt: String,
    val mediaId: Int,
    val mediaUrl: String?,
    val moderatedAt: String?,
    val moderatedStatus: String?,
    val reasons: List<Reason>,
    val status: String,
    val updatedBy: String?
)
