/*
 * Wraps a moderation-status reply, carrying a list of per-media results alongside an Int status
 * and its description.
 */
package com.app.KFAgency.models

data class GetModerationStatusResponse(
    val result: List<GetModerationStatusResponseResult>,
    val status: Int,
    val statusDescription: String
)
