/*
 * Holds the numeric status code, success flag and message that sit beside MapCountsResult.
 */
package com.app.KFAgency.models

data class MapCountsServerResponse(
        val code: Int,
        val isSuccess: Boolean,
        val message: String
)
